/*
 * Scans external storage for junk on a background thread, shows the results as four selectable
 * blocks and deletes the selected files. onCreate binds the views, then initRc wires the list and
 * the delete dialog before initData2 starts the scan. The scan thread fills three lists through
 * MyFileUtils.getAllFile and posts the blocks and the total size back to the UI thread. Every
 * selection change calls setBtnView, which recomputes allCheckSize and allNum; the button, the
 * dialog, the clear countdown and the result screen all read those two values. The single anime
 * field holds whichever progress or countdown animator started last, so onDestroy cancels only
 * that one.
 */
package com.example.cleartb6.ui.func

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.cleartb6.R
import com.example.cleartb6.bean.JunkFileBean
import com.example.cleartb6.ui.MainActivity
import com.example.cleartb6.utlis.MyFileUtils
import com.example.cleartb6.view.DeleteFileDialog1
import java.io.File

class JunkActivity2 : BaseFuncActivity() {
    private var sizetv: TextView? = null
    private var sizedw: TextView? = null
    private var sizetvc: TextView? = null
    private var sizedwc: TextView? = null
    private var main_layout: RelativeLayout? = null
    private var lading_layout: RelativeLayout? = null
    private var clear_layout: RelativeLayout? = null
    private var complete_layout: RelativeLayout? = null
    private var scanThread: Thread? = null
    /**
     * Total bytes of all three scanned lists, with null sizes counted as 0; the scan thread sets
     * it and the posted UI block reads it.
     */
    private var allSize: Long = 0
    private var progress: ProgressBar? = null
    /**
     * The three timers share this field, and each one replaces the animator held here.
     */
    var anime: ValueAnimator? = null
    private val ccAdapter by lazy {
        JunkFileAdapter(this@JunkActivity2, R.layout.item_junk_layout)
    }
    private var btn: TextView? = null
    /**
     * isCheck, allCheckSize and allNum are outputs of setBtnView and are only valid after its
     * latest call.
     */
    private var isCheck = false
    internal var allCheckSize: Long = 0
    private var allNum: Int = 0
    private var isRun = true
    private val dialog by lazy {
        DeleteFileDialog1()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_junk2)
        sizetv = findViewById(R.id.size)
        sizedw = findViewById(R.id.size_dw)
        sizetvc = findViewById(R.id.size_c)
        sizedwc = findViewById(R.id.size_dw_c)
        main_layout = findViewById(R.id.main_layout)
        lading_layout = findViewById(R.id.lading_layout)
        clear_layout = findViewById(R.id.clear_layout)
        complete_layout = findViewById(R.id.complete_layout)
        // These empty listeners make the loading and clearing overlays clickable, so taps stop at
        // the overlay instead of reaching the list beneath it.
        lading_layout?.setOnClickListener { }
        clear_layout?.setOnClickListener { }
        progress = findViewById(R.id.seekbar)
        btn = findViewById(R.id.btn)
        // The dialog opens only when setBtnView found a checked block or file, and it gets allNum
        // as text for the file count.
        btn?.setOnClickListener {
            if (isCheck) {
                dialog.showDialog(this@JunkActivity2, allNum.toString())
            }
        }
        findViewById<TextView>(R.id.back).setOnClickListener { _ -> finish() }
        initRc()
        initData2()
    }


    override fun onDestroy() {
        super.onDestroy()
        scanThread = null
        isRun = false
        // Cancelling the current animator stops its listener from writing to the progress bar or
        // the size views after the activity is gone.
        anime?.cancel()
    }

    private fun initData2() {
        // The slow placeholder progress starts before the thread, so the bar moves while the scan
        // runs.
        startTimer()
        scanThread = Thread {

            val sdPath = Environment.getExternalStorageDirectory().absolutePath// SD卡根目录
            val file = File(sdPath)
            val list = ArrayList<JunkFileBean>()
            val list1 = ArrayList<JunkFileBean>()
            val list2 = ArrayList<JunkFileBean>()
            // getAllFile decides which files land in each list; below, list becomes "AD Junk",
            // list1 becomes "Residual Junk Files" and list2 becomes "APK Files".
            MyFileUtils.getAllFile(file, list, list1, list2)
            val dataList = ArrayList<JunkFileBean>()
            // The Cache block has size 0 and no file list, so deleteFile skips it and it adds
            // nothing to allCheckSize or allNum, although being checked still sets isCheck.
            val bean = JunkFileBean("1", //空文件块
                    "Cache",
                    "0KB",
                    0,
                    "",
                    null)
            bean.isCheck = true
            dataList.add(bean)
            var s1: Long = 0
            // allSize is reset here and then summed across all three loops, so it is the grand
            // total of every block.
            allSize = 0
            for (b1 in list) {
                s1 += b1.size?:0L
                allSize += b1.size?:0L
            }
            val bean1 = JunkFileBean("2",
                    "AD Junk",
                    MyFileUtils.getSizeMsg(s1),
                    s1,
                    "",
                    list)
            bean1.isCheck = true

            dataList.add(bean1)//添加广告清理文件块
            var s3: Long = 0
            for (b3 in list1) {
                s3 += b3.size?:0L
                allSize += b3.size?:0L
            }
            val bean3 = JunkFileBean("4",
                    "Residual Junk Files",
                    MyFileUtils.getSizeMsg(s3),
                    s3,
                    "",
                    list1)
            bean3.isCheck = true

            dataList.add(bean3)
            var s2: Long = 0
            for (b2 in list2) {
                s2 += b2.size?:0L
                allSize += b2.size?:0L
            }
            // Unlike the other three blocks, this block's isCheck is not set here, so it keeps
            // whatever JunkFileBean starts with; setBtnView counts only its checked child files.
            dataList.add(JunkFileBean("3",
                    "APK Files",
                    MyFileUtils.getSizeMsg(s2),
                    s2,
                    "",
                    list2))//添加apk文件块

            // Views may only be touched on the UI thread, so the results are posted through a view
            // instead of being applied from the scan thread.
            sizedw?.post {
                ccAdapter.setList(dataList)
                if(allSize>0){
                    val size = MyFileUtils.getSizeMsg(allSize)
                    // The formatted size is split into number and unit, so a message such as
                    // "12.5MB" shows "12.5" beside "MB"; anything without KB or MB is treated as
                    // GB.
                    when {
                        size.contains("KB") -> {
                            sizedw?.text = "KB"
                            sizetv?.text = size.replace("KB", "")
                        }
                        size.contains("MB") -> {
                            sizedw?.text = "MB"
                            sizetv?.text = size.replace("MB", "")
                        }
                        else -> {
                            sizedw?.text = "GB"
                            sizetv?.text = size.replace("GB", "")
                        }
                    }
                    setBtnView()
                    // A total that formats in GB gets the alternate background.
                    if (size.contains("GB")) {
                        main_layout?.setBackgroundResource(R.drawable.main_bg_err)
                    } else {
                        main_layout?.setBackgroundResource(R.drawable.main_bg)
                    }
                    // startKTimer cancels the three-minute placeholder and runs the bar from its
                    // current value to 100.
                    startKTimer()
                }else{
                    // When the scan finds nothing, the activity passes ResultActivity a size of
                    // "0MB" without showing the list.
                    showIts {
                        val it = Intent(this@JunkActivity2, ResultActivity::class.java)
                        it.putExtra("type", 0)
                        it.putExtra("fileSize", "0MB")
                        startActivity(it)
                        finish()
                    }
                }

            }
            // This is posted after the results, so the loading overlay hides 2 seconds after the
            // blocks are filled.
            btn?.postDelayed({ lading_layout?.visibility = View.GONE },2000)
        }
        scanThread?.start()


    }

    private fun initRc() {
        dialog.setListener(object : DeleteFileDialog1.MyListener {
            override fun sure() {
                deleteFile()
            }

        })
        val crc = findViewById<RecyclerView>(R.id.crc)
        crc.layoutManager = LinearLayoutManager(this)
        crc.adapter = ccAdapter
        ccAdapter.addChildClickViewIds(R.id.check)
        // Tapping a block's check toggles the whole block; for type "3", every child file takes
        // the new state and item.size becomes the sum of all child sizes.
        ccAdapter.setOnItemChildClickListener { _, _, position ->
            val item = ccAdapter.getItem(position)
            item.isCheck = !item.isCheck
            if (item.type == "3") {
                val list = item.list
                if (list != null) {
                    var s = 0L
                    for (b in list) {
                        b.isCheck = item.isCheck
                        s += b.size?:0L
                    }
                    item.size = s
                }
            }
            ccAdapter.notifyDataSetChanged()
            setBtnView()
        }
        // Tapping the row itself only expands or collapses the nested file list, and only the type
        // "3" block has one.
        ccAdapter.setOnItemClickListener { _, _, position ->
            val item = ccAdapter.getItem(position)
            if (item.type == "3") {
                item.isShow = !item.isShow
            }
            ccAdapter.notifyDataSetChanged()
            setBtnView()
        }
    }

     /**
      * Deletes on a worker thread while startClearTimer counts the selected size down for 5
      * seconds. The completion overlay appears 3 seconds after the deletions finish, and the
      * result screen is queued for 5 seconds after they finish.
      */
     fun deleteFile() {
        startClearTimer()
        clear_layout?.visibility = View.VISIBLE
        Thread(Runnable {
            for (b in ccAdapter.data) {
                // Blocks without a list, such as Cache, are skipped here whether checked or not.
                val list = b.list ?: continue
                // Type "3" deletes only its checked files, while any other block deletes every
                // file in its list when the block is checked.
                if (b.type == "3") {
                    for (file in list) {
                        if (file.isCheck) {
                            // The result of delete is not read, so the size reported later is the
                            // selected size rather than the bytes actually removed.
                            File(file.path?:"").delete()
                        }
                    }
                } else {
                    if (b.isCheck) {
                        for (file in list) {
                            File(file.path?:"").delete()
                        }
                    }
                }
            }
            // postDelayed on a view runs the block on the UI thread, which makes these calls
            // usable from the worker thread.
            btn?.postDelayed({
                complete_layout?.visibility = View.VISIBLE
            },3000)
            btn?.postDelayed({
               // Stores the clean time under MainActivity.TIME_KEY in the "data" preferences, and
               // commit writes it before the next call is reached.
               val sp = getSharedPreferences("data", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putLong(MainActivity.TIME_KEY, System.currentTimeMillis())
                editor.commit()
                showIts {
                    val it = Intent(this@JunkActivity2, ResultActivity::class.java)
                    it.putExtra("type", 0)
                    it.putExtra("fileSize", MyFileUtils.getSizeMsg(allCheckSize))
                    startActivity(it)
                    this.finish()
                }
            },5000)

        }).start()
    }


    /**
     * Called by JunkFileAdapter after a file toggle; it rebinds every row, then recalculates the
     * totals and the button.
     */
    internal fun notifyCcAdapter(ccNum: Int) {
        ccAdapter.notifyDataSetChanged()
        setBtnView()
    }

    /**
     * Recalculates the selection from scratch. A checked type "3" file adds its own size and
     * counts as one file, and any other checked block adds its size and its list's length. For
     * example, AD Junk checked with 3 files totalling 2048 bytes, plus 1 checked APK of 500 bytes,
     * gives allNum 4 and allCheckSize 2548.
     */
    @SuppressLint("SetTextI18n")
    private fun setBtnView() {

        allCheckSize = 0
        allNum = 0
        isCheck = false//是否有选择的文件
        for (b in ccAdapter.data) {
            if (b.type == "3") {
                val list = b.list
                // The type "3" block must carry a non-null list, and initData2 always builds it
                // from list2.
                for (i in list!!.indices) {

                    if (list[i].isCheck) {
                        isCheck = true
                        allCheckSize += list[i].size?:0L
                        allNum++
                    }
                }
            } else {
                if (b.isCheck) {
                    isCheck = true
                    allCheckSize += b.size?:0L
                    allNum += b.list?.size ?: 0
                }
            }
        }
        // The size is added to the label only when above 0, but the button style follows isCheck,
        // so a checked zero-size block still shows the active background.
        if (allCheckSize > 0) {
            btn?.text = "Clean （" + MyFileUtils.getSizeMsg(allCheckSize) + "）"
        } else {
            btn?.text = "Clean"
        }
        if (isCheck) {
            btn?.setBackgroundResource(R.drawable.clear_btn_bg)
        } else {
            btn?.setBackgroundResource(R.drawable.clear_btn_bg_no)
        }

    }

    /**
     * Eases the bar from wherever the placeholder left it up to 100 over 2 seconds. For example,
     * if p is 40 then c is 60, and at the halfway value 0.5 the bar shows 30 + 40 = 70.
     */
    private fun startKTimer() {
        if (anime != null) {
            anime!!.cancel()
        }
        anime = ValueAnimator.ofFloat(0f, 1f)
        anime!!.duration = 2000

        val p = progress?.progress?:0
        val c = 100 - p
        anime!!.addUpdateListener { animation ->
            val p1 = animation.animatedValue as Float
            progress?.progress = (p1 * c).toInt() + p
        }
        anime!!.start()
    }

    /**
     * Placeholder progress while scanning: it runs 0 to 100 over 3 minutes unless startKTimer
     * or onDestroy cancels it first.
     */
    private fun startTimer() {

        anime = ValueAnimator.ofFloat(0f, 1f)
        anime!!.duration = 3 * 60 * 1000.toLong()
        anime!!.addUpdateListener { animation ->
            val p1 = animation.animatedValue as Float
            progress?.progress = (p1 * 100).toInt()
        }
        anime!!.start()
    }

    /**
     * Animates from 1 down to 0 over 5 seconds, scaling allCheckSize so the overlay counts toward
     * zero; at 0.5, 2548 bytes displays as the formatted value of 1274.
     */
    fun startClearTimer() {
        anime = ValueAnimator.ofFloat(1f, 0f)
        anime!!.duration = 5000
        anime!!.addUpdateListener { animation ->
            val p1 = animation.animatedValue as Float
            // The same unit split as the scan result is applied to each frame's formatted size.
            val size = MyFileUtils.getSizeMsg((allCheckSize * p1).toLong())
            when {
                size.contains("KB") -> {
                    sizedwc?.text = "KB"
                    sizetvc?.text = size.replace("KB", "")
                }
                size.contains("MB") -> {
                    sizedwc?.text = "MB"
                    sizetvc?.text = size.replace("MB", "")
                }
                else -> {
                    sizedwc?.text = "GB"
                    sizetvc?.text = size.replace("GB", "")
                }
            }


        }
        anime!!.start()
    }

}
