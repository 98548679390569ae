// Stand-in for the MScore test SDK (com.v3d.android.library.mscore, a native UDP test engine that no
// registry serves): a test's name ("udpdl" or "udpul") and its parameters ("multi_srv_list" servers
// as host:port, "sid", optional "duration" in seconds).
package com.v3d.android.library.mscore

class MScoreTestConfiguration(val test: String, val parameters: MutableMap<String, String>)
