package com.orange.ob1.compose.components.chats
