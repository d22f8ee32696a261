package com.zenvevia.amp.lib.base

import com.zenvevia.amp.lib.item.Item

class HeaderDelegate {

    /**
     * Remove header items from the list
     */
    fun removeHeaders(menuItems: MutableList<Item>, itemHeader: Item) {
        // If all items are headers, keep the header of selected group, while removing all others
        val headersCount = menuItems.count { it.itemType.equals("header", ignoreCase = true) }

        val itemHeaderId = itemHeader.id

        // An empty list also counts as all headers, and removing nothing leaves it unchanged. If
        // only headers remain, the selected header is kept so the list is not emptied. Header type
        // matches case-insensitively.
        if (headersCount == menuItems.size) {// All data is group headers
            val headersToRemove = menuItems.filter { it.itemType.equals("header", ignoreCase = true) && it.id != itemHeaderId  }
            menuItems.removeAll(headersToRemove)
        } else {
            val headersToRemove = menuItems.filter { it.itemType.equals("header", ignoreCase = true) }
            menuItems.removeAll(headersToRemove)
        }
    }

    /**
     * Remove header keys from the map
     */
    fun removeHeaders(items: MutableMap<Item, List<Item>>) {
        // Keys are collected first so the map is not changed while its key set is being iterated.
        val headersToRemove = items.keys.filter { it.itemType.equals("header", ignoreCase = true) }
        headersToRemove.forEach {
            items.remove(it)
        }
    }
}
