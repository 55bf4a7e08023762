package app.folders

/**
 * The subscription folders (group names) the folder dialogs offer, sorted, each once.
 */
data class FolderList(private val names: List<String>) {
    fun names(): List<String> = names
}
