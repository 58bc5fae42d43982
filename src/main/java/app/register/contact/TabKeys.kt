@file:JvmName("TabKeys")

package app.register.contact

/**
 * Keys of the contact-details tabs by pager position (0 e-mail, 1 phone), for FlatTabLayout. The
 * key functions IconKeyFunction, IconDisabledKeyFunction and TabTitleKeyFunction refer to these.
 */
fun getTitleKey(position: Int): String? = when (position) {
    0 -> "register_tab_email"
    1 -> "register_tab_phone"
    else -> null
}

fun getIconKey(position: Int): String? = when (position) {
    0 -> "email_icon_selected.png"
    1 -> "phone_icon_selected.png"
    else -> null
}

fun getIconDisabledKey(position: Int): String? = when (position) {
    0 -> "email_icon.png"
    1 -> "phone_icon.png"
    else -> null
}
