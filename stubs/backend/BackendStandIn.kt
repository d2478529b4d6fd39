// Stand-in for the consent SDK's backend that the SDK reaches over https at fixed hosts: the settings and
// languages CDN, translations, the service-template aggregator, the consents GraphQL API and consents
// history, the location query, the GVL and the device-storage disclosure files. None can be reached on
// these machines, so this loopback HTTPS proxy answers them from the files of a data folder.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLSocket

/**
 * An HTTPS proxy on 127.0.0.1 that answers `CONNECT host:443`, speaks TLS in the tunnel with a
 * certificate made at start, and serves from [dataDir]:
 *
 * - `settings/{settingsId}/{version}/{language}.json`: GET /settings/{id}/{version}/{language}.json;
 *   GET /settings/{id}/{version}/languages.json lists the languages of the files present. The SDK asks
 *   version "latest" by default: that is a folder name like any other. A settings file or folder it
 *   does not hold answers 403 with the storage bucket's `AccessDenied` error, as do missing translations.
 * - `translations/translations-{language}.json`: GET /translations/translations-{language}.json.
 * - `templates/{templateId}.json`: GET /aggregate/{language}?templates={id}@{version},... answers
 *   `{"templates":[...]}` with the templates held for those ids; language and version are ignored.
 * - `gvl/vendor-list.json`, `gvl/purposes-{language}.json`: GET of any path ending in those names, on
 *   any host.
 * - `files/{host}/{path}`: any other GET (e.g. device-storage disclosures); 404 if absent.
 *
 * POST /graphql `saveConsents` keeps the consents per controller id, answered by GET
 * /consentsHistory?controllerId=...; `clientLocation` answers [location].
 */
class BackendStandIn private constructor(private val dataDir: File) {

    data class Location(val countryCode: String, val countryName: String, val regionCode: String = "")

    /** The country that the clientLocation query answers; it may be changed while the stand-in runs. */
    @Volatile
    var location = Location("DE", "Germany")

    /**
     * While true, saveConsents drops the connection without an answer, so that the client gets an
     * IOException, and keeps nothing.
     */
    @Volatile
    var failSaveConsents = false

    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")
    private val drop = Reply(0, ByteArray(0))

    private val counts = ConcurrentHashMap<String, AtomicInteger>()
    private val history = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val consentStrings = ConcurrentHashMap<String, JsonObject>()
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val sockets = ConcurrentHashMap.newKeySet<Socket>()
    private val pool: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "backend-stand-in").apply { isDaemon = true }
    }
    private val savedProperties = HashMap<String, String?>()
    private val trustStore = File.createTempFile("backend-stand-in", ".p12")
    private val root = HeldCertificate.Builder().certificateAuthority(0).commonName("Backend stand-in CA").build()
    private val tls = HandshakeCertificates.Builder().heldCertificate(
        HeldCertificate.Builder().signedBy(root).commonName(HOSTS[0])
            .apply { HOSTS.forEach { addSubjectAlternativeName(it) } }.build(),
        root.certificate
    ).build()

    val port: Int get() = server.localPort

    /** Requests received for this path (without query), on any host, since start or [resetCounts]. */
    fun requestCount(path: String): Int = counts[path]?.get() ?: 0

    fun resetCounts() = counts.clear()

    /** The consents history kept for [controllerId], as GET /consentsHistory answers it. */
    fun consentsHistory(controllerId: String): List<JsonObject> = history[controllerId].orEmpty().toList()

    /** The consentString (`{"CCPA":..,"TCF2":..}`) last saved for [controllerId]. */
    fun lastConsentString(controllerId: String): JsonObject? = consentStrings[controllerId]

    private fun open() {
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("backend-stand-in", root.certificate)
            trustStore.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        val settings = mapOf(
            "https.proxyHost" to "127.0.0.1",
            "https.proxyPort" to port.toString(),
            "javax.net.ssl.trustStore" to trustStore.absolutePath,
            "javax.net.ssl.trustStorePassword" to PASSWORD,
            "javax.net.ssl.trustStoreType" to "PKCS12"
        )
        settings.forEach { (key, value) -> savedProperties[key] = System.setProperty(key, value) }
        pool.execute {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                pool.execute { tunnel(socket) }
            }
        }
    }

    /** Stops listening, closes open connections and restores the JVM settings that start changed. */
    fun stop() {
        server.close()
        sockets.forEach { runCatching { it.close() } }
        pool.shutdownNow()
        savedProperties.forEach { (key, value) ->
            if (value == null) System.clearProperty(key) else System.setProperty(key, value)
        }
        trustStore.delete()
    }

    private fun tunnel(socket: Socket) {
        sockets += socket
        try {
            socket.use {
                val connect = readHead(socket.getInputStream())?.first()?.split(" ") ?: return
                if (connect.size < 2 || connect[0] != "CONNECT") {
                    socket.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".toByteArray())
                    return
                }
                val host = connect[1].substringBeforeLast(':')
                socket.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
                val ssl = tls.sslSocketFactory().createSocket(socket, host, 443, true) as SSLSocket
                ssl.useClientMode = false
                ssl.use { exchange(it, host) }
            }
        } catch (e: Exception) {
            // The client went away or the stand-in stopped: the connection simply ends.
        } finally {
            sockets -= socket
        }
    }

    /** HTTP/1.1 requests in the tunnel, one after another while the client keeps the connection. */
    private fun exchange(ssl: SSLSocket, connectHost: String) {
        val input = BufferedInputStream(ssl.inputStream)
        val output = BufferedOutputStream(ssl.outputStream)
        while (true) {
            val head = readHead(input) ?: return
            val requestLine = head.first().split(" ")
            val headers = head.drop(1).filter { ':' in it }
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val body = input.readNBytes(headers["content-length"]?.toInt() ?: 0).toString(Charsets.UTF_8)
            val host = headers["host"]?.substringBefore(':') ?: connectHost
            val target = requestLine.getOrElse(1) { "/" }
            val path = target.substringBefore('?')
            counts.computeIfAbsent(path) { AtomicInteger() }.incrementAndGet()
            val reply = try {
                route(requestLine[0], host, path, target.substringAfter('?', ""), body)
            } catch (e: Exception) {
                error(400, e.toString())
            }
            if (reply === drop) return
            output.write(("HTTP/1.1 ${reply.code} ${STATUS[reply.code]}\r\nContent-Type: ${reply.type}\r\n" +
                "Content-Length: ${reply.body.size}\r\n\r\n").toByteArray())
            output.write(reply.body)
            output.flush()
            if (headers["connection"].equals("close", ignoreCase = true)) return
        }
    }

    private fun route(method: String, host: String, path: String, query: String, body: String): Reply {
        val parts = path.trim('/').split('/')
        val gvlFile = GVL_FILE.find(path)?.groupValues?.get(1)
        return when {
            ".." in parts -> error(404, "Not found")
            method == "POST" && path == "/graphql" -> graphql(Json.parseToJsonElement(body).jsonObject)
            method != "GET" -> error(405, "Method not allowed")
            parts[0] == "settings" && parts.size == 4 -> settings(File(dataDir, "settings/${parts[1]}/${parts[2]}"), parts[3])
            parts[0] == "translations" && parts.size == 2 -> file(File(dataDir, "translations/${parts[1]}")) ?: accessDenied()
            parts[0] == "aggregate" && parts.size == 2 -> templates(param(query, "templates"))
            path == "/consentsHistory" -> json(JsonArray(consentsHistory(param(query, "controllerId"))))
            gvlFile != null -> file(File(dataDir, "gvl/$gvlFile")) ?: error(404, "Not found")
            else -> file(File(dataDir, "files/$host$path")) ?: error(404, "Not found")
        }
    }

    private fun settings(dir: File, name: String): Reply {
        if (name != "languages.json") return file(File(dir, name)) ?: accessDenied()
        val languages = dir.listFiles().orEmpty().map { it.name }
            .filter { it.endsWith(".json") && it != "languages.json" }.map { it.removeSuffix(".json") }.sorted()
        if (languages.isEmpty()) return accessDenied()
        return json(buildJsonObject { put("languagesAvailable", JsonArray(languages.map(::JsonPrimitive))) })
    }

    private fun templates(requested: String): Reply {
        val templates = requested.split(',').filter { it.isNotBlank() }.mapNotNull { item ->
            File(dataDir, "templates/${item.substringBefore('@')}.json").takeIf { it.isFile }
                ?.let { Json.parseToJsonElement(it.readText()) }
        }
        return json(buildJsonObject { put("templates", JsonArray(templates)) })
    }

    private fun graphql(request: JsonObject): Reply = when (request["operationName"]?.jsonPrimitive?.content) {
        "saveConsents" -> if (failSaveConsents) drop else saveConsents(request)
        "clientLocation" -> json(buildJsonObject {
            putJsonObject("data") {
                putJsonObject("clientLocation") {
                    put("countryCode", location.countryCode)
                    put("countryName", location.countryName)
                    put("regionCode", location.regionCode)
                }
            }
        })
        else -> error(400, "Unknown operation")
    }

    /** Each GraphQLConsent becomes a UserConsentResponse in its controller's history. */
    private fun saveConsents(request: JsonObject): Reply {
        val variables = request["variables"]?.jsonObject
        val consents = (variables?.get("consents") as? JsonArray).orEmpty().map { it.jsonObject }
        val now = (System.currentTimeMillis() / 1000).toString()
        val ids = consents.map { consent ->
            fun field(name: String) = (consent[name] as? JsonPrimitive)?.content ?: ""
            history.computeIfAbsent(field("controllerId")) { CopyOnWriteArrayList() } += buildJsonObject {
                put("action", field("action"))
                put("settingsVersion", field("settingsVersion"))
                put("status", field("consentStatus") == "1" || field("consentStatus") == "true")
                put("templateId", field("consentTemplateId"))
                put("timestamp", now)
                put("updatedBy", field("updatedBy"))
            }
            buildJsonObject { put("consentId", UUID.randomUUID().toString()) }
        }
        val consentString = variables?.get("consentString") as? JsonObject
        if (consentString != null) consents.map { it["controllerId"]?.jsonPrimitive?.content ?: "" }.toSet()
            .forEach { consentStrings[it] = consentString }
        return json(buildJsonObject { putJsonObject("data") { putJsonObject("saveConsents") { put("data", JsonArray(ids)) } } })
    }

    private fun param(query: String, name: String): String = query.split('&')
        .firstOrNull { it.substringBefore('=') == name }?.substringAfter('=', "")
        ?.let { URLDecoder.decode(it, Charsets.UTF_8) } ?: ""

    private fun file(file: File): Reply? = file.takeIf { it.isFile }?.let {
        Reply(200, it.readBytes(), if (it.name.endsWith(".png")) "image/png" else "application/json")
    }

    private fun json(element: JsonElement) = Reply(200, element.toString().toByteArray())

    private fun error(code: Int, message: String) = Reply(code, buildJsonObject {
        put("errors", JsonArray(listOf(buildJsonObject { put("message", message) })))
    }.toString().toByteArray())

    /** The storage bucket's answer for an object it does not hold: kept short, so it shows whole in decode errors. */
    private fun accessDenied() = Reply(403, ("<?xml version='1.0' encoding='UTF-8'?><Error><Code>AccessDenied</Code>" +
        "<Message>Access denied.</Message></Error>").toByteArray(), "application/xml")

    /** Reads a request head up to the blank line, or null at the end of the stream. */
    private fun readHead(input: InputStream): List<String>? {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val byte = input.read()
            if (byte < 0) return null
            head.append(byte.toChar())
        }
        return head.trim().split("\r\n")
    }

    companion object {
        /** The hosts the SDK names, and `*.usercentrics.eu` for the GVL and disclosure-file hosts. */
        val HOSTS = listOf(
            "api.usercentrics.eu", "config.eu.usercentrics.eu", "consents.usercentrics.eu",
            "graphql.usercentrics.eu", "api.eu.usercentrics.eu", "app.usercentrics.eu", "app.eu.usercentrics.eu",
            "aggregator.service.usercentrics.eu", "aggregator.eu.usercentrics.eu", "*.usercentrics.eu"
        )
        private const val PASSWORD = "backend-stand-in"
        private val GVL_FILE = Regex("/(vendor-list\\.json|purposes-[\\w-]+\\.json)$")
        private val STATUS = mapOf(200 to "OK", 400 to "Bad Request", 403 to "Forbidden", 404 to "Not Found",
            405 to "Method Not Allowed", 500 to "Internal Server Error")

        /**
         * Starts the stand-in and points the JVM at it (https proxy and trust store). Call it before the
         * SDK builds its OkHttp client; [stop] undoes it.
         */
        @JvmStatic
        @JvmOverloads
        fun start(dataDir: File = File("stubs/backend-data")): BackendStandIn = BackendStandIn(dataDir).also { it.open() }
    }
}
