// Stand-in for the app's PHP backend (kisuca/*.php behind ApiService), which can't be had here:
// answers every ApiService endpoint from stubs/data.json on a loopback port, and image paths with
// stubs/placeholder.png. add_view and action_like change the counts it serves.
package com.prilero.komik.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class KomikServer(dataFile: File = File("stubs/data.json")) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val placeholder = File("stubs/placeholder.png").readBytes()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    private fun komik(id: String?) = list("komik").find { it["id"].asString == id }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/kisuca/images/")) return send(exchange, 200, placeholder, "image/png")
        val params = parse(exchange.requestURI.rawQuery) + parse(exchange.requestBody.readBytes().decodeToString())
        val answer: JsonObject = synchronized(data) {
            when (path) {
                "/kisuca/get_komik.php" -> ok(JsonArray().apply { list("komik").forEach(::add) })
                "/kisuca/get_detail.php" -> ok(matching("komik", "id", params["id"]))
                "/kisuca/get_chapters.php" -> ok(matching("chapters", "komik_id", params["komik_id"]))
                "/kisuca/get_pages.php" -> ok(matching("pages", "chapter_id", params["chapter_id"]))
                "/kisuca/get_info.php" -> ok(data["artikel"])
                "/kisuca/get_artikel_detail.php" -> matching("artikel", "id", params["id"]).let {
                    if (it.isEmpty) reply(false, "Artikel tidak ditemukan") else ok(it[0])
                }
                "/kisuca/get_notifications.php" -> ok(data["notifikasi"])
                "/kisuca/get_about.php" -> ok(data["about"])
                "/kisuca/get_home.php" -> ok(JsonObject().apply {
                    add("banners", data["banners"])
                    add("popular", sorted { -it["views"].asInt })
                    add("latest", sorted { -it["id"].asInt })
                })
                "/kisuca/add_view.php" -> komik(params["id"])?.let {
                    it.addProperty("views", it["views"].asInt + 1)
                    reply(true, "View ditambahkan")
                } ?: reply(false, "Komik tidak ditemukan")
                "/kisuca/action_like.php" -> komik(params["id"])?.let {
                    val likes = it["likes"].asInt + if (params["action"] == "unlike") -1 else 1
                    it.addProperty("likes", likes)
                    val message = if (params["action"] == "unlike") "Batal suka" else "Disukai"
                    reply(true, message).apply { addProperty("current_likes", likes) }
                } ?: reply(false, "Komik tidak ditemukan")
                else -> return send(exchange, 404, "Not Found".toByteArray(), "text/plain")
            }
        }
        send(exchange, 200, withImageUrls(answer).toString().toByteArray(), "application/json")
    }

    private fun matching(name: String, key: String, value: String?) =
        JsonArray().apply { list(name).filter { it[key].asString == value }.forEach(::add) }

    private fun sorted(order: (JsonObject) -> Int) =
        JsonArray().apply { list("komik").sortedBy(order).forEach(::add) }

    private fun ok(payload: JsonElement) = JsonObject().apply { addProperty("success", true); add("data", payload) }

    private fun reply(success: Boolean, message: String) = JsonObject().apply {
        addProperty("success", success)
        addProperty("message", message)
    }

    // The app loads these keys as they are, so they become full URLs on this server.
    private val imageUrlKeys = setOf("gambar_url", "gambar_url_full", "logo_url")

    private fun withImageUrls(element: JsonElement): JsonElement = when {
        element.isJsonArray -> JsonArray().apply { element.asJsonArray.forEach { add(withImageUrls(it)) } }
        element.isJsonObject -> JsonObject().apply {
            for ((key, value) in element.asJsonObject.entrySet()) {
                val relative = key in imageUrlKeys && value.isJsonPrimitive &&
                    !value.asString.startsWith("http")
                add(key, if (relative) JsonPrimitive(baseUrl + "kisuca/" + value.asString) else withImageUrls(value))
            }
        }
        else -> element
    }

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
