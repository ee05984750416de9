package com.prisaren.videoeffect.activity

import app.gallery.ui.LikeableEffectAdapter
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
import dialogs.CustomDialog
import models.EffectItem
import app.task.EffectSearchTask
import app.media.AppUtils
import app.media.ConnectionChecker
import app.media.Logger

/**
 * Search screen that loads results page by page from EffectSearchTask into a staggered grid. The
 * adapter asks for the next page when it binds the last item.
 */
class SearchEffectsActivity : AppCompatActivity(), LikeableEffectAdapter.EndOfListListener {

  private var binding: SearchListBinding? = null
  private var adapter: LikeableEffectAdapter? = null

  private var reachedEnd = false
  private val effects = ArrayList<EffectItem>()
  /**
   * Pages start at 1. The page only moves forward after a non-empty response, so a failed or empty
   * reply asks for the same page again next time.
   */
  private var page = 1
  private val pageSize = 9
  private var keyword = ""
  private var searchTask: EffectSearchTask? = null

  private fun getSearchBinding(): SearchListBinding = binding!!

  private fun searchWithKeyword() {
    Logger.debug(SearchEffectsActivity::class.java, "checkSearchConditions")
    if (ConnectionChecker.isNetworkAvailable(this)) {
      val value = binding!!.searchEditText.text.toString()
      // An empty field or the same keyword as the last search does nothing, so pressing search
      // twice does not restart paging from page 1.
      if (value == "" || value == keyword) {
        Logger.debug(
          SearchEffectsActivity::class.java,
          "Hasn't input keyword or Keyword hasn't changed"
        )
      } else {
        // The page is reset before loading so the listener clears the old results when the first
        // page arrives.
        page = 1
        keyword = value
        loadEffects()
      }
    } else {
      // The keyword is not stored on this path, so retrying the same text once online still
      // searches.
      Logger.info("CONCRETE", "Network NOT available")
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
        getSearchBinding().searchIconView.visibility = if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
      }
    })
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
    binding!!.clearImageView.setOnClickListener {
      hideKeyboard()
      // Cancelling a running AsyncTask keeps its result from being delivered after the screen
      // closes.
      if (searchTask != null && searchTask!!.status != AsyncTask.Status.FINISHED) {
        searchTask!!.cancel(true)
      }
      finish()
    }
  }

  private fun setupRecyclerView() {
    val mRecyclerView: RecyclerView = findViewById(R.id.recycler_view)
    adapter = LikeableEffectAdapter(this, effects)
    adapter!!.setListener(this)
    mRecyclerView.adapter = adapter
    mRecyclerView.itemAnimator = DefaultItemAnimator()
    mRecyclerView.clipToPadding = false
    mRecyclerView.setHasFixedSize(true)
    mRecyclerView.isNestedScrollingEnabled = false
    val layoutManager = StaggeredGridLayoutManager(adapter!!.spanCount, StaggeredGridLayoutManager.VERTICAL)
    layoutManager.H2(StaggeredGridLayoutManager.HORIZONTAL)
    mRecyclerView.layoutManager = layoutManager
    getSearchBinding().emptyTitleText.visibility = View.INVISIBLE
    getSearchBinding().emptySubtitleText.visibility = View.INVISIBLE
  }

  private fun loadEffects() {
    // The spinner and the empty-state reset apply only to a first-page load. Later pages append
    // quietly.
    if (page == 1) {
      getSearchBinding().loadingSpinner.visibility = View.VISIBLE
      showEmptyState(false)
    }
    // Only one search runs at a time. A request made while one is running is dropped, not queued.
    if (searchTask != null && searchTask!!.status != AsyncTask.Status.FINISHED) {
      return
    }
    searchTask = EffectSearchTask(this, keyword, page, pageSize)
    searchTask!!.setListener { listEffects: List<EffectItem>? ->
      if (page == 1) {
        // Old results are cleared only when the response arrives, so they stay visible while the
        // new search loads.
        effects.clear()
        getSearchBinding().loadingSpinner.visibility = View.GONE
      }
      if (listEffects != null) {
        if (listEffects.size > 0) {
          Logger.debug(
            SearchEffectsActivity::class.java,
            "getRelationEffects | listEffects.size() = " + listEffects.size
          )
          effects.addAll(listEffects)
          adapter!!.notifyDataSetChanged()
          // With pageSize 9, a full page of 9 moves on to the next page. A page of 4 also marks
          // the end below.
          page++
          // A short page means the server has no more results
          if (listEffects.size < pageSize) {
            reachedEnd = true
          }
        } else {
          // An empty first page shows the empty state. An empty later page means the total was an
          // exact multiple of pageSize, such as 18.
          if (page == 1) {
            adapter!!.notifyDataSetChanged()
            Logger.debug(
              SearchEffectsActivity::class.java,
              "getRelationEffects | CANNOT FIND any effects"
            )
            showEmptyState(true)
          } else {
            reachedEnd = true
          }
        }
      } else {
        // A null list means an error. The page and reachedEnd stay unchanged, so the next
        // last-item bind retries the same page.
        Logger.debug(SearchEffectsActivity::class.java, "getRelationEffects | Get Data ERROR!")
      }
    }
    searchTask!!.execute()
  }

  private fun showEmptyState(show: Boolean) {
    if (show) {
      getSearchBinding().emptyTitleText.visibility = View.VISIBLE
      getSearchBinding().emptySubtitleText.visibility = View.VISIBLE
      val title: String =
        getText(R.string.empty_search_string).toString() + " \n            \"" + keyword.trim { it <= ' ' } + "\""
      getSearchBinding().emptyTitleText.text = title
    } else {
      getSearchBinding().emptyTitleText.visibility = View.INVISIBLE
      getSearchBinding().emptySubtitleText.visibility = View.INVISIBLE
    }
  }

  /**
   * Called by the adapter when its last item is bound. Each call loads at most one page.
   */
  override fun onLastItemBound() {
    if (!reachedEnd) {
      loadEffects()
    } else {
      Logger.warning("CONCRETE", "onLoadMoreData | OUT OF DATA")
    }
  }

  override fun onBackPressed() {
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
    if (adapter != null) {
      adapter!!.setClickEnabled(true)
      if (effects.size > 0 && AppUtils.isLikedEffectListEnabled(this)) {
        adapter!!.notifyItemRangeChanged(0, effects.size - 1)
      }
    }
  }
}
