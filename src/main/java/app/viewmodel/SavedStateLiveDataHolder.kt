/*
 * Mirrors LiveData values into a SavedStateHandle. saveLiveData first restores any stored value
 * for the key, then observes forever and writes each later value back under that key. It keeps
 * each observer so that onCleared can detach it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

open class SavedStateLiveDataHolder(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {
    private val observers = ArrayList<Pair<LiveData<*>, Observer<*>>>()

    private fun createSaveObserver(keyName: String) = Observer<Any?> { value ->
        savedStateHandle.set(keyName, value)
    }

    override fun onCleared() {
        super.onCleared()
        observers.forEach { (liveData, observer) ->
            liveData.removeObserver(observer as Observer<in Any>)
        }
    }

    fun <T> saveLiveData(
        keyName: String,
        liveDataToSave: MutableLiveData<T>
    ) {
        val restoredValue = savedStateHandle.get<T>(keyName)
        // A missing key or a stored null leaves the LiveData's current value unchanged.
        restoredValue?.let { liveDataToSave.value = it }
        createSaveObserver(keyName).let {
            observers.add(liveDataToSave to it)
            liveDataToSave.observeForever(it)
        }
    }
}
