package app.bridge

/** JS calls that hand device contacts to the page. */
interface ContactsApi {
    fun getContacts()
    fun getOneContact()
}
