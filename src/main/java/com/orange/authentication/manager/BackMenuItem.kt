package com.orange.authentication.manager

import android.view.MenuItem
import java.lang.reflect.Proxy

/**
 * The toolbar's up/back item (id android.R.id.home) as menu providers receive it when the
 * navigation icon is tapped; every other member answers its type's empty value.
 */
internal fun BackMenuItem(): MenuItem =
    Proxy.newProxyInstance(MenuItem::class.java.classLoader, arrayOf(MenuItem::class.java)) { proxy, method, args ->
        when {
            method.name == "getItemId" -> android.R.id.home
            method.name == "equals" -> proxy === args?.get(0)
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.returnType == Boolean::class.javaPrimitiveType -> false
            method.returnType == Int::class.javaPrimitiveType -> 0
            method.returnType == Char::class.javaPrimitiveType -> 0.toChar()
            method.returnType == MenuItem::class.java -> proxy
            else -> null
        }
    } as MenuItem
