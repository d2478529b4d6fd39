package com.usercentrics.sdk.jvm

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

/**
 * Resolves through the system and keeps the IPv4 addresses, so connections never wait on an IPv6
 * route; a host with IPv6 addresses only keeps those.
 */
internal class Inet4DnsSelector : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = Dns.SYSTEM.lookup(hostname)
        // Dns.SYSTEM throws UnknownHostException rather than returning an empty list, so the
        // fallback list is never empty.
        return addresses.filterIsInstance<Inet4Address>().ifEmpty { addresses }
    }
}
