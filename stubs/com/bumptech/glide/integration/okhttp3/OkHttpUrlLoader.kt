// Stand-in for Glide's OkHttp integration (com.github.bumptech.glide:okhttp3-integration, not
// served): the factory holds the OkHttp client that image requests go through.
package com.bumptech.glide.integration.okhttp3

import okhttp3.Call

class OkHttpUrlLoader {
    class Factory(val client: Call.Factory)
}
