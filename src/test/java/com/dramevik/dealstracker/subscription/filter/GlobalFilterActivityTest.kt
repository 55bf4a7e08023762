/*
 * Both tests put the lists in through the Koin-provided DealFetcher and JalleRel before the
 * activity is built, so the screen's first load already sees them. Each step is then polled with
 * idleUntil and a limit of 300, because the tag views and the store change only once the main
 * looper has run. Rows collects one fragment's tag view, text field and add button so the same
 * steps drive either list. shown reads the tag names off a view, and stored drains a Flowable into
 * a set, so stored lists are compared without regard to order.
 */
package com.dramevik.dealstracker.subscription.filter

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dramevik.dealstracker.common.view.tagview.TagView
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.repository.AppKoin
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import jallerel.DealFetcher
import jallerel.JalleRel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Settings' global filter screen on the app's Koin modules and preferences: it shows the stored
 * excluded words and sellers, stores what the user adds or removes, and its copy buttons put the
 * stored list on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalFilterActivityTest {

    @get:Rule
    val koin = AppKoin()

    /**
     * Runs every task queued on Robolectric's paused main looper; the copy test needs this after
     * each click before it reads the clipboard and the toast.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * toList collects every emitted item, so this blocks until the Flowable completes. The set
     * drops duplicates and order, which is why the callers compare with setOf.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(items: io.reactivex.rxjava3.core.Flowable<*>) =
        (items.toList().blockingGet() as List<String>).toSet()

    /**
     * Keeps the view's own order, which the single-seller check and the removed-tag lookup rely
     * on.
     */
    private fun shown(view: TagView) = view.tags.map { it.name }

    /** The tag view, input and add button of one list (a fragment's root). */
    private class Rows(root: View, tags: Int, input: Int, add: Int) {
        /**
         * Each lookup is forced with !!, so a missing id fails the test with a
         * NullPointerException when Rows is built, before any click.
         */
        val tags = root.findViewById<TagView>(tags)!!
        /**
         * Text goes into the EditText inside the TextInputLayout, not into the layout itself.
         */
        val input: EditText = root.findViewById<TextInputLayout>(input)!!.editText!!
        val add = root.findViewById<FloatingActionButton>(add)!!
    }

    @Test
    fun showsTheStoredWordsAndSellersAndStoresWhatTheUserAddsAndRemoves() {
        // Seeding comes before buildActivity, so the first load must already show two words and
        // one seller.
        val words = koin.get(DealFetcher::class.java)
        val sellers = koin.get(JalleRel::class.java)
        words.fetch(listOf("broken", "parts")).blockingAwait()
        sellers.search(listOf("shop1")).blockingAwait()

        val activity = Robolectric.buildActivity(GlobalFilterActivity::class.java).setup().get()
        val wordRows = Rows(activity.findViewById<View>(R.id.excluded_words_container)!!, R.id.excluded_word_tags,
            R.id.add_excluded_word_input_layout, R.id.excluded_word_add)
        val sellerRows = Rows(activity.findViewById<View>(R.id.seller_excluded_container)!!, R.id.add_seller_tags,
            R.id.add_seller_input_layout, R.id.add_seller_add)
        // The assertions run only after both views reach their expected counts. Words are compared
        // as a set because their order on screen is not fixed here.
        idleUntil(300) { wordRows.tags.tags.size == 2 && sellerRows.tags.tags.size == 1 }
        assertEquals(setOf("broken", "parts"), shown(wordRows.tags).toSet())
        assertEquals(listOf("shop1"), shown(sellerRows.tags))

        // Words typed at once, separated by commas; one already listed is not added again.
        wordRows.input.setText(" repair ,parts,, ")
        // Traced: " repair ,parts,, " is split at commas, trimmed and stripped of empty pieces,
        // giving repair and parts. parts is already stored, so only repair is new and the word
        // count goes from 2 to 3.
        wordRows.add.performClick()
        sellerRows.input.setText("shop2")
        sellerRows.add.performClick()
        // The test waits on the stored counts rather than the views, so it checks that both clicks
        // reached storage: 3 words and 2 sellers.
        idleUntil(300) { stored(words.get()).size == 3 && stored(sellers.getNames()).size == 2 }
        assertEquals(setOf("broken", "parts", "repair"), stored(words.get()))
        assertEquals(setOf("shop1", "shop2"), stored(sellers.getNames()))
        // After a successful add the input field is emptied.
        assertEquals("", wordRows.input.text.toString())

        // A click on a tag removes it.
        val removed = shown(wordRows.tags)[0]
        // The first child view is taken to be the tag whose name was read first. The expected set
        // subtracts that name, so the check does not depend on which word comes first.
        wordRows.tags.getChildAt(0).performClick()
        sellerRows.tags.getChildAt(0).performClick()
        // Each count drops by one: 3 to 2 words, 2 to 1 seller. The seller assertion expects
        // shop1, the first seller shown, to be the one removed.
        idleUntil(300) { stored(words.get()).size == 2 && stored(sellers.getNames()).size == 1 }
        assertEquals(setOf("broken", "parts", "repair") - removed, stored(words.get()))
        assertEquals(setOf("shop2"), stored(sellers.getNames()))
    }

    @Test
    fun theCopyButtonsPutTheStoredListsOnTheClipboard() {
        koin.get(DealFetcher::class.java).fetch(listOf("broken")).blockingAwait()
        koin.get(JalleRel::class.java).search(listOf("shop1", "shop2")).blockingAwait()
        val activity = Robolectric.buildActivity(GlobalFilterActivity::class.java).setup().get()
        // Waits until both stored sellers are shown, so the lists are loaded before any copy
        // button is pressed.
        idleUntil(300) { activity.findViewById<TagView>(R.id.add_seller_tags)!!.tags.size == 2 }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        activity.findViewById<Button>(R.id.excluded_word_copy)!!.performClick()
        idle()
        // A single stored word is copied as itself.
        assertEquals("broken", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast())

        activity.findViewById<Button>(R.id.add_seller_copy)!!.performClick()
        idle()
        // Several entries are joined with ", ". Splitting and comparing as sets keeps the check
        // independent of order.
        assertEquals(setOf("shop1", "shop2"),
            clipboard.primaryClip!!.getItemAt(0).text.toString().split(", ").toSet())
    }
}
