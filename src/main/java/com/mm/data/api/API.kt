/*
 * Groups the host addresses and endpoint paths as compile-time constants. MAIN holds one host with
 * paths grouped by feature, and HERO holds a second host with its own paths. The Retrofit service
 * interface reads MAIN.BASE_URL through its BaseUrl annotation and uses MAIN paths in its GET and
 * POST annotations, which require const values.
 */
package com.mm.data.api

/**
 * 网络请求接口类
 */
object API {

    object MAIN {
        const val BASE_URL = "https://api.example"

        const val API_APP_CONFIG        = "/app/config"
        const val API_APP_NOTICE        = "/app/notice"
        const val API_APP_BANNER        = "/app/banner"
        const val API_APP_UPDATE        = "/app/check/update"

        object PAY {
            const val API_PAY_METHOD        = "/goods/pay/method"
            const val API_PAY_GOOD          = "/goods/list"
            const val API_PAY_ORDER_CREATE  = "/order/create"
        }

        object QUALITY {
            const val API_QUALITY_AI_CONFIG = "/quality/ai/config"
            const val API_QUALITY_FUNCTION  = "/quality/function/list"
        }

        object FACE {
            const val API_PUBG_FACE_CATEGORY= "/pubg/face/category"
            const val API_PUBG_FACE_DETAIL  = "/pubg/face/list"
        }

        object DEVICE {
            const val API_DEVICE_INFO       = "/device/info"
            const val API_DEVICE_INIT       = "/device/init"
            const val API_CHECK_DEVICE_INIT = "/device/checkInit"
        }
    }

    object HERO {
        /**
         * Second host. Its paths pair with this base, not with MAIN's.
         */
        const val BASE_URL = "https://www.sapi.run"

        const val API_HERO_LIST     = "/hero/herolist.json"
        const val API_HERO_DETAIL   = "/hero/select.php"
        const val API_HERO_IMG_DETAIL= "/pic/getHero.php"

    }
}
