// Stand-in for the app's server and its image service, for this machine only: a small HTTP
// server that answers every endpoint the app calls from its input and from stubs/server-data.json.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class StubServer(port: Int = 18080, dataFile: File = File("stubs/server-data.json")) {
    private val gson = Gson()
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Every feedback accepted, as sent. */
    val feedbacks = CopyOnWriteArrayList<JsonObject>()

    init {
        route("/ntyyap/agmbrv/feedback/add.json") { body ->
            if (body.get("content")?.asString.isNullOrBlank()) fail("反馈内容不能为空")
            else {
                feedbacks.add(body)
                ok("反馈成功，感谢您的意见")
            }
        }
        route("/ntyyap/agmbrv/update/check.json") { body ->
            val newest = data.getAsJsonObject("update")
            val version = newest.get("newVersion").asString
            val sent = body.get("appVersion")?.asString ?: "0"
            val update = JsonObject()
            update.addProperty("hasUpdate", compareVersions(version, sent) > 0)
            update.addProperty("newVersion", version)
            update.addProperty("downloadUrl", newest.get("downloadUrl").asString)
            update.addProperty("content", newest.get("content").asString)
            ok(update)
        }
        route("/ntyyap/agmbrv/configInfo/list.json") { body ->
            val key = body.get("configKey")?.takeIf { !it.isJsonNull }?.asString
            val list = data.getAsJsonArray("configInfo").filter { key == null || it.asJsonObject.get("configKey").asString == key }
            ok(mapOf("list" to list))
        }
        route("/ntyyap/agmbrv/protocol/config/getConfig.json") { ok(data.getAsJsonArray("protocolConfig")) }
        route("/image/convert.json") { body ->
            val picture = try {
                ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(body.get("image").asString)))
            } catch (e: Exception) {
                null
            }
            if (picture == null) fail("不是图片")
            else {
                val out = ByteArrayOutputStream()
                ImageIO.write(picture, "png", out)
                ok(Base64.getEncoder().encodeToString(out.toByteArray()))
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun ok(data: Any) = mapOf("code" to 200, "msg" to "success", "data" to data)

    private fun fail(message: String) = mapOf("code" to 400, "msg" to message)

    private fun route(path: String, answer: (JsonObject) -> Any) {
        server.createContext(path) { exchange: HttpExchange ->
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val reply = gson.toJson(answer(body)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
    }

    companion object {
        /** Compares dotted versions part by part: 1.10.0 is newer than 1.9. */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }

        @JvmStatic
        fun main(args: Array<String>) {
            StubServer(args.getOrNull(0)?.toInt() ?: 18080).start()
            println("Stub server on 127.0.0.1:${args.getOrNull(0) ?: 18080}")
        }
    }
}
