/*
 * Stand-in for the three hosts the app names in @BaseUrl, which cannot be reached:
 *   https://api.example                  (com.mm.data.api.ApiMainService)
 *   https://api.service-host.example     (com.mm.box.http.api.ApiMainService)
 *   https://www.sapi.run                 (com.mm.box.http.api.ApiHeroService)
 * One HTTP server on 127.0.0.1 answers every endpoint of the three services with
 * {"code":200,"msg":"ok","data":...}, computed from the request and from the data files under
 * stubs/data (files under stubs/data/files are served at /files/NAME; "{base}" in the data files
 * becomes this server's url). Anything it cannot serve is answered with a code other than 200.
 * start() sets the System property "retrofit.base.url", which RetrofitFactory uses in place of
 * every @BaseUrl. Test-only switches: setVip(deviceId, vip), setUpdate(on); orders() lists orders.
 */
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves each JSON request by routing its path to a handler that checks the HTTP method (405
 * otherwise) and builds the data, then wraps it in the code/msg/data envelope; a thrown Failure
 * keeps its code, any other RuntimeException becomes 400 and any other exception 500, yet the HTTP
 * status itself is always 200, so the outcome is read from the body's code. State lives in the
 * devices map, keyed by deviceId: /device/init gives a device a random token once and returns that
 * same token on later calls, and /device/info and /order/create find the device by the "token"
 * header, so they answer 401 until init has run for that device. setVip on an unknown deviceId
 * creates a device with no token, which no token-based lookup finds until /device/init is called
 * for it. The data files are read again on every request, so edits to them take effect without a
 * restart.
 */
object StubServer {

    class Device(var token: String? = null, var vip: Boolean = false, var expireTime: Long = 0L)

    data class Order(val orderNo: String, val deviceId: String, val goodsId: Int, val payMethodId: Int,
                     val price: String, val paid: Boolean = false)

    /** An answer with a code other than 200. */
    private class Failure(val code: Int, message: String) : Exception(message)

    private val gson = GsonBuilder().serializeNulls().create()
    private val devices = ConcurrentHashMap<String, Device>()   // deviceId -> device
    private val orders = CopyOnWriteArrayList<Order>()
    private val orderSeq = AtomicInteger()
    @Volatile private var updateOn = false
    private var server: HttpServer? = null
    private var baseUrl = ""
    private var port = 0  // kept across restarts: the app's services keep the url they were made with

    private val dataDir get() = File(System.getProperty("user.dir"), "stubs/data")

    @Synchronized
    fun start(): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        s.start()
        server = s
        port = s.address.port
        baseUrl = "http://127.0.0.1:$port"
        System.setProperty("retrofit.base.url", baseUrl)
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty("retrofit.base.url")
        devices.clear(); orders.clear(); updateOn = false
    }

    /** Test only: makes a device VIP for 30 days from now, or not VIP. */
    fun setVip(deviceId: String, vip: Boolean) {
        val device = devices.getOrPut(deviceId) { Device() }
        device.vip = vip
        device.expireTime = if (vip) System.currentTimeMillis() + 30L * 24 * 3600 * 1000 else 0L
    }

    /** Test only: with on, both update endpoints offer the update of stubs/data/main.json. */
    fun setUpdate(on: Boolean) { updateOn = on }

    /** Test only: the orders created so far. */
    fun orders(): List<Order> = orders.toList()

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (path.startsWith("/files/")) return serveFile(ex, path.removePrefix("/files/"))
        val answer = try {
            ok(route(ex, path))
        } catch (e: Failure) {
            answer(e.code, e.message, null)
        } catch (e: RuntimeException) {
            answer(400, "请求参数错误: ${e.message}", null)
        } catch (e: Exception) {
            answer(500, "服务器错误: ${e.message}", null)
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(ex: HttpExchange, path: String): JsonElement? {
        val main = load("main.json")
        return when (path) {
            // com.mm.data.api.ApiMainService
            "/device/checkInit" -> post(ex) {
                val deviceId = body(ex).get("deviceId")?.asString ?: throw Failure(400, "缺少参数 deviceId")
                val token = devices[deviceId]?.token
                initRsp(token != null, token ?: "")
            }
            "/device/init" -> post(ex) {
                val deviceId = body(ex).get("deviceId")?.asString
                if (deviceId.isNullOrBlank()) throw Failure(400, "设备id为空")
                val device = devices.getOrPut(deviceId) { Device() }
                val token = device.token ?: UUID.randomUUID().toString().also { device.token = it }
                initRsp(true, token)
            }
            "/device/info" -> get(ex) {
                val device = deviceOf(ex).value
                val vip = device.vip && device.expireTime > System.currentTimeMillis()
                obj("vipStatus" to vip, "expireTime" to if (vip) device.expireTime else 0L)
            }
            "/app/config" -> get(ex) { main["config"] }
            "/app/notice" -> get(ex) { main["notice"] }
            "/app/banner" -> get(ex) { main["banners"] }
            "/app/check/update" -> get(ex) {
                update(ex, main)?.let { (u, fileUrl, md5) ->
                    obj("versionName" to u["versionName"].asString, "versionCode" to u["versionCode"].asString,
                        "updateDesc" to u["desc"].asJsonArray.joinToString("|") { it.asString },
                        "fileUrl" to fileUrl, "md5" to md5)
                }
            }
            "/quality/ai/config" -> get(ex) { main["qualityAi"] }
            "/quality/function/list" -> get(ex) { main["qualityFunctions"] }
            "/goods/list" -> get(ex) { main["goods"] }
            "/goods/pay/method" -> get(ex) { main["payMethods"] }
            "/order/create" -> post(ex) {
                val deviceId = deviceOf(ex).key
                val req = body(ex)
                val goodsId = req.get("goodsId")?.asInt ?: throw Failure(400, "缺少参数 goodsId")
                val payMethodId = req.get("payMethodId")?.asInt ?: throw Failure(400, "缺少参数 payMethodId")
                val good = byId(main["goods"], goodsId) ?: throw Failure(404, "商品不存在")
                val method = byId(main["payMethods"], payMethodId) ?: throw Failure(404, "支付方式不存在")
                val orderNo = "SO" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()) +
                        "%04d".format(orderSeq.incrementAndGet())
                val price = good["price"].asString
                orders.add(Order(orderNo, deviceId, goodsId, payMethodId, price))
                obj("orderNo" to orderNo, "payType" to method["payType"].asString, "price" to price)
            }
            "/pubg/face/category" -> get(ex) { load("face.json")["categories"] }
            "/pubg/face/list" -> get(ex) {
                val id = query(ex)["id"] ?: throw Failure(400, "缺少参数 id")
                faces(id.toInt()) { obj("picUrl" to it["pic"].asString, "name" to it["name"].asString, "number" to it["code"].asString) }
            }
            // com.mm.box.http.api.ApiMainService
            "/update/version" -> post(ex) {
                update(ex, main)?.let { (u, fileUrl, md5) ->
                    obj("versionName" to u["versionName"].asString,
                        "versionDesc" to u["desc"].asJsonArray.joinToString("|") { it.asString },
                        "forceUpdate" to u["forceUpdate"].asInt, "fileUrl" to fileUrl, "fileMd5" to md5)
                }
            }
            "/banner/list" -> post(ex) { main["banners"] }
            "/app/config/list" -> post(ex) { load("box.json")["config"] }
            "/ad/csj/list" -> post(ex) { load("box.json")["ads"] }
            "/face/category/list" -> post(ex) { load("face.json")["categories"] }
            "/face/detail/list" -> post(ex) {
                val cid = body(ex).get("cid")?.asInt ?: throw Failure(400, "缺少参数 cid")
                faces(cid) { obj("avatarUrl" to it["pic"].asString, "name" to it["name"].asString, "code" to it["code"].asString) }
            }
            // com.mm.box.http.api.ApiHeroService
            "/hero/herolist.json" -> get(ex) { load("hero.json")["list"] }
            "/hero/select.php" -> get(ex) { heroDetail(ex).second }
            "/pic/getHero.php" -> get(ex) {
                if (query(ex)["format"] != "json") throw Failure(400, "不支持的格式")
                heroDetail(ex).first["skin"]
            }
            else -> throw Failure(404, "接口不存在: $path")
        }
    }

    private fun get(ex: HttpExchange, block: () -> JsonElement?) = method(ex, "GET", block)
    private fun post(ex: HttpExchange, block: () -> JsonElement?) = method(ex, "POST", block)
    private fun method(ex: HttpExchange, m: String, block: () -> JsonElement?): JsonElement? {
        if (ex.requestMethod != m) throw Failure(405, "请求方式错误")
        return block()
    }

    private fun ok(data: JsonElement?) = answer(200, "ok", data)
    private fun answer(code: Int, msg: String?, data: JsonElement?) = obj("code" to code, "msg" to msg, "data" to data)

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in pairs) add(k, when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        })
    }

    private fun initRsp(init: Boolean, token: String) = obj("init" to init, "token" to token)

    /** The device of the "token" header that CommonInterceptor sends. */
    private fun deviceOf(ex: HttpExchange): Map.Entry<String, Device> {
        val token = ex.requestHeaders.getFirst("token")
        return devices.entries.firstOrNull { it.value.token != null && it.value.token == token } ?: throw Failure(401, "设备未初始化")
    }

    /** The update with its file url and md5, when switched on and newer than the "versionCode" header. */
    private fun update(ex: HttpExchange, main: JsonObject): Triple<JsonObject, String, String>? {
        val u = main["update"].asJsonObject
        val current = ex.requestHeaders.getFirst("versionCode")?.toIntOrNull() ?: 0
        if (!updateOn || current >= u["versionCode"].asInt) return null
        val file = File(dataDir, "files/" + u["file"].asString)
        val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        return Triple(u, "$baseUrl/files/${file.name}", md5)
    }

    private fun faces(categoryId: Int, map: (JsonObject) -> JsonObject): JsonElement {
        val list = load("face.json")["faces"].asJsonObject[categoryId.toString()] ?: throw Failure(404, "类别不存在")
        return gson.toJsonTree(list.asJsonArray.map { map(it.asJsonObject) })
    }

    /** (hero entry, its detail on platform "type") from ?hero=&type=. */
    private fun heroDetail(ex: HttpExchange): Pair<JsonObject, JsonElement> {
        val q = query(ex)
        val hero = load("hero.json")["detail"].asJsonObject[q["hero"] ?: throw Failure(400, "缺少参数 hero")]
            ?.asJsonObject ?: throw Failure(404, "未找到该英雄")
        val detail = hero[q["type"] ?: throw Failure(400, "缺少参数 type")] ?: throw Failure(400, "平台类型错误")
        return hero to detail
    }

    private fun byId(list: JsonElement, id: Int) =
        list.asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun load(name: String): JsonObject =
        JsonParser.parseString(File(dataDir, name).readText().replace("{base}", baseUrl)).asJsonObject

    private fun body(ex: HttpExchange): JsonObject =
        JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun serveFile(ex: HttpExchange, name: String) {
        val file = File(dataDir, "files/$name")
        if (name.contains("/") || !file.isFile) {
            ex.sendResponseHeaders(404, -1)
            return
        }
        val type = when (file.extension) {
            "png" -> "image/png"
            "html" -> "text/html; charset=utf-8"
            "apk" -> "application/vnd.android.package-archive"
            else -> "text/plain; charset=utf-8"
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, file.length())
        ex.responseBody.write(file.readBytes())
    }
}
