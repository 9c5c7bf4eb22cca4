/*
 * Holds one tag and value pair of runtime configuration. The config endpoint returns a list of
 * these, and the companion holds related strings.
 */
package com.mm.data.bean

/**
 * runtime的配置
 */
data class AppConfigRsp(
    val tag: String,
    val value: String
) {

    companion object {
        // kv配置时使用
        const val TAG_ENABLE = "1"
        const val TAG_CUSTOMER_SERVICE = "TAG_CUSTOMER_SERVICE"
        const val TAG_GAME_ZONE = "TAG_GAME_ZONE"
        const val TAG_SAVE_MONEY = "TAG_SAVE_MONEY"
        const val TAG_MARKET_REVIEW = "TAG_MARKET_REVIEW"
    }
}
