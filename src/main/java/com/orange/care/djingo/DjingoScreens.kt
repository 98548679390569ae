/*
 * Routes and titles of the two chatbot destinations, which share one title.
 */
package com.orange.care.djingo

enum class DjingoScreens(val route:String,val title: String){
    HOME("home","Djingo, le chatbot d'Orange"),
    CHAT("chat","Djingo, le chatbot d'Orange")
}
