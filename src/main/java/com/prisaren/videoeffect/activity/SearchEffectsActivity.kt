/*
 * Runs a keyword search for effects and shows the paged results in a staggered grid. Pressing the
 * keyboard's search key calls searchWithKeyword, which checks the network and whether the keyword
 * changed, then resets paging and calls startSearch. startSearch launches a SearchEffectsTask with
 * query, page and pageSize and gives it a SearchResultTarget wrapping this activity. The fields
 * query, page, isSearching, results and searchTask are the state shared between these steps.
 * onCreate must inflate binding before setupRecyclerView and setupListeners run, since both
 * dereference it.
 */
package com.prisaren.videoeffect.activity

import app.effect.list.SearchEffectAdapter
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prisaren.videoeffect.R
import ui.binding.SearchListBinding
import dialog.CustomDialog
import model.Effect as EffectItem
import app.effects.SearchEffectsTask
import listeners.SearchResultTarget
import utils.AppUtils
import app.media.ConnectionChecker
import app.media.Logger

class SearchEffectsActivity : AppCompatActivity() {
  companion object { const val ZERO_INDEX = 0 }

  @JvmField var binding: SearchListBinding? = null
  @JvmField var effectsAdapter: SearchEffectAdapter? = null

  @JvmField var isSearching = false
  /**
   * Passed to SearchEffectAdapter when it is built; onResume uses its size to refresh the rows.
   */
  @JvmField val results = ArrayList<EffectItem>()
  /**
   * Page 1 marks a new keyword: startSearch then shows the spinner, hides the empty state and
   * cancels any running task.
   */
  @JvmField var page = 1
  /**
   * Sent with every task as the number of results per page.
   */
  @JvmField val pageSize = 9
  /**
   * Last keyword searched: searchWithKeyword skips input equal to it, and showEmptyState prints
   * it.
   */
  var query = ""
  @JvmField var searchTask: SearchEffectsTask? = null

  /**
   * Throws if called before onCreate has inflated binding.
   */
  private fun getSearchBinding(): SearchListBinding = binding!!

  private fun searchWithKeyword() {
    Logger.debug(SearchEffectsActivity::class.java, "checkSearchConditions")
    if (ConnectionChecker.isNetworkAvailable(this)) {
      val value = binding!!.searchEditText.text.toString()
      // Pressing search twice with "fire" runs only the first search, and an empty box runs none;
      // a box holding only a space is not equal to "" and does search.
      if (value == "" || value == query) {
        Logger.debug(
          SearchEffectsActivity::class.java,
          "Hasn't input keyword or Keyword hasn't changed"
        )
      } else {
        // Resetting page to 1 makes startSearch treat this as a fresh search.
        page = 1
        isSearching = false
        query = value
        startSearch()
      }
    } else {
      Logger.info("CONCRETE", "Network NOT available")
      // Not cancelable, so the user must choose a button: positive opens the wireless settings
      // screen, negative just closes the dialog.
      val dialog = CustomDialog(this)
      dialog.setMessage(getString(R.string.alert_wireless))
        .setPositiveText(getString(R.string.ok_string)).setCancelable(false).setPositiveListener {
          dialog.dismiss()
          startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }.setNegativeListener {
          dialog.dismiss()
        }.show()
    }
  }

  private fun hideKeyboard() {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(binding!!.searchEditText.windowToken, 0)
  }

  private fun setupListeners() {
    binding!!.searchEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable) {
        // Shows the search icon only while there is text; clicking it clears the box, and this
        // watcher then hides it again.
        getSearchBinding().searchIconView.visibility = if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
      }
    })
    // Returning true consumes the search action; any other action returns false and keeps its
    // default handling.
    binding!!.searchEditText.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        binding!!.searchEditText.clearFocus()
        hideKeyboard()
        searchWithKeyword()
        return@setOnEditorActionListener true
      }
      false
    }
    binding!!.searchEditText.requestFocus()
    binding!!.searchIconView.setOnClickListener {
      binding!!.searchEditText.setText("")
    }
    // Cancels an unfinished search before closing the screen.
    binding!!.clearImageView.setOnClickListener {
      hideKeyboard()
      if (searchTask != null && searchTask!!.status != AsyncTask.Status.FINISHED) {
        searchTask!!.cancel(true)
      }
      finish()
    }
  }

  private fun setupRecyclerView() {
    val mRecyclerView: RecyclerView = findViewById(R.id.recycler_view)
    effectsAdapter = SearchEffectAdapter(this, results)
    effectsAdapter!!.host = this
    mRecyclerView.adapter = effectsAdapter
    mRecyclerView.itemAnimator = DefaultItemAnimator()
    mRecyclerView.clipToPadding = false
    mRecyclerView.setHasFixedSize(true)
    mRecyclerView.isNestedScrollingEnabled = false
    // The adapter supplies the column count; GAP_HANDLING_NONE keeps the layout manager from
    // moving items to fill gaps.
    val layoutManager = StaggeredGridLayoutManager(effectsAdapter!!.columns, StaggeredGridLayoutManager.VERTICAL)
    layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    mRecyclerView.layoutManager = layoutManager
    getSearchBinding().emptyTitleText.visibility = View.INVISIBLE
    getSearchBinding().emptySubtitleText.visibility = View.INVISIBLE
  }

  /**
   * When page is above 1, a task starts only if no search is running.
   */
  fun startSearch() {
    if (page == 1) {
      getSearchBinding().loadingSpinner.visibility = View.VISIBLE
      showEmptyState(false)
    }
    // Only one search runs at a time. A next-page request made while one is running is dropped,
    // not queued; a first page (a new keyword) cancels the running one, whose result would be
    // the old keyword's.
    if (searchTask != null && searchTask!!.status != AsyncTask.Status.FINISHED) {
      if (page != 1) return
      searchTask!!.cancel(true)
    }
    // A new task is built for every run because an AsyncTask instance can be executed only once;
    // holder is set before execute.
    searchTask = SearchEffectsTask(this, query, page, pageSize)
    searchTask!!.holder = SearchResultTarget(this)
    searchTask!!.execute()
  }

  fun showEmptyState(show: Boolean) {
    if (show) {
      getSearchBinding().emptyTitleText.visibility = View.VISIBLE
      getSearchBinding().emptySubtitleText.visibility = View.VISIBLE
      // The title is the empty-search text, a line break with indentation, then the query in
      // quotes; trimming drops spaces and control characters, so "  fire " prints as "fire".
      val title: String =
        getText(R.string.empty_search_string).toString() + " \n            \"" + query.trim { it <= ' ' } + "\""
      getSearchBinding().emptyTitleText.text = title
    } else {
      getSearchBinding().emptyTitleText.visibility = View.INVISIBLE
      getSearchBinding().emptySubtitleText.visibility = View.INVISIBLE
    }
  }

  override fun onBackPressed() {
    // Cancels an unfinished search before the screen closes.
    if (searchTask != null && searchTask!!.status != AsyncTask.Status.FINISHED) {
      searchTask!!.cancel(true)
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    System.gc()
    binding = SearchListBinding.inflate(layoutInflater)
    setContentView(binding!!.rootView)
    setupRecyclerView()
    setupListeners()
  }

  override fun onResume() {
    super.onResume()
    if (effectsAdapter != null) {
      effectsAdapter!!.active = true
      // On return to the screen, every shown row is rebound when there are results and the
      // liked-effect list setting is on.
      if (results.size > 0 && AppUtils.isLikedEffectListEnabled(this)) {
        effectsAdapter!!.notifyItemRangeChanged(0, results.size)
      }
    }
  }
}
