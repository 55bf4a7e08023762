package app.folders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.groups.SubscriptionGroupsLoader
import app.usecase.UseCaseRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * The folders the move and create-folder dialogs list: the group names of the saved
 * subscriptions, loaded once through the groups loader when the view model is made.
 */
class FoldersViewModel(
    useCaseRunner: UseCaseRunner,
    groupsLoader: SubscriptionGroupsLoader
) : ViewModel() {

    private val state = State()

    init {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val names = (useCaseRunner.execute(groupsLoader, Unit) as Flow<String>).toList()
            state.folders.value = FolderList(names)
        }
    }

    fun state(): State = state

    class State {
        internal val folders = MutableStateFlow(FolderList(emptyList()))

        fun updates(): Flow<FolderList> = folders
    }
}
