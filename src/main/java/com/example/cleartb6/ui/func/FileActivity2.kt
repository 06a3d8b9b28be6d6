/*
 * Lists one category of files (videos, images, or large files found by walking external storage)
 * chosen by the "type" extra, and lets the user view, select and delete them. getData scans on a
 * background thread while startTimer slowly fills the progress bar; when results arrive they are
 * posted to the list and startKTimer finishes the bar, and the loading overlay is hidden after 2
 * seconds. Ticking a row's check view makes setBtnView recount the selection into num and allsize,
 * which the delete dialog and the result screen read. deleteFile and an empty scan both end in
 * toAC, which opens ResultActivity and closes this screen.
 */
package com.example.cleartb6.ui.func

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.example.cleartb6.R
import com.example.cleartb6.bean.JunkFileBean
import com.example.cleartb6.utlis.MyFileUtils
import com.example.cleartb6.view.DeleteFileDialog1
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class FileActivity2 : BaseFuncActivity() {
    private var rc: RecyclerView? = null

    private var content_layout: RelativeLayout? = null
    private var lading_layout: RelativeLayout? = null
    private var complete_layout: RelativeLayout? = null
    private var progress: ProgressBar? = null

    /**
     * A missing extra falls back to "1", so the screen defaults to videos; any value other than
     * "1" or "2" is treated as the large-file mode.
     */
    private val type by lazy {
        intent.getStringExtra("type") ?: "1"
    }

    private val dialog by lazy {
        DeleteFileDialog1()
    }

    /**
     * The adapter keeps a reference to this activity so each row can reuse its shared Calendar and
     * date formatter.
     */
    private val myAdapter by lazy {
        FileItemAdapter(this@FileActivity2, R.layout.item_file_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_file2)

        content_layout = findViewById(R.id.content_layout)
        lading_layout = findViewById(R.id.lading_layout)
        complete_layout = findViewById(R.id.complete_layout)
        // Overlays swallow clicks so the list below stays untouched
        lading_layout?.setOnClickListener {

        }
        complete_layout?.setOnClickListener {

        }
        progress = findViewById(R.id.seekbar)
        val cb = findViewById<TextView>(R.id.back)
        cb.setOnClickListener {
            finish()
        }

        initRc()

        getData()

        initView()
    }

    /**
     * Cancels whichever animator is current; the 3-minute loading animator would otherwise keep
     * setting progress after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        anime?.cancel()
    }

    /**
     * The animation choice and the scan choice use the same three-way test on type, so the visual
     * always matches the kind of files being gathered.
     */
    private fun getData() {
        val t_lot = findViewById<LottieAnimationView>(R.id.type_lott)
        if (type.equals("1")) {
            t_lot.setAnimation("video.json")
        } else if (type.equals("2")) {
            t_lot.setAnimation("image.json")
        } else {
            t_lot.setAnimation("dwj.json")
        }
        t_lot.playAnimation()

        startTimer()

        // Scanning runs off the main thread; every view change from inside it is posted through rc
        // so it runs on the UI thread.
        Thread {
            var list: MutableList<JunkFileBean> = mutableListOf()

            if (type.equals("1")) {
                list.addAll(MyFileUtils.getAllVideos2(this))
            } else if (type.equals("2")) {
                list.addAll(MyFileUtils.getAllShownImagesPath(this))
            } else {
                // Large-file mode walks the whole external storage tree, filling list in place
                // rather than returning a result.
                var rootFile = File(Environment.getExternalStorageDirectory().absolutePath)
                MyFileUtils.getAllBigFile(rootFile, list)

            }
            // The list is reversed before display, so items appear in the opposite order from the
            // one MyFileUtils produced.
            if (list.size > 0) {
                list.reverse()
                rc?.post {
                    myAdapter.setList(list)
                    startKTimer()
                }
                // The 2000 ms delay matches startKTimer's duration, so the overlay disappears just
                // as the bar reaches 100.
                rc?.postDelayed({
                    lading_layout?.visibility = View.GONE
                }, 2000)
            } else {
                // With nothing found, the list is never shown and the flow goes straight to the
                // result screen with allsize still 0.
                toAC()
            }

        }.apply {
            start()
        }
    }

    /**
     * Finds the media-store row whose _data column equals the file's absolute path and builds a
     * content URI from its _ID. If no row matches but the file exists, a new row is inserted and
     * the insert's URI is returned; if the file is missing the result is null.
     */
    private fun getImageContentUri2(file: File): Uri? {
        val m1 = arrayOf(file.absolutePath)

        val cursor =
            contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID), "_data=? ", m1, null)
        try {
            return if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/images/media")
                Uri.withAppendedPath(baseUri, "" + id)
            } else {
                if (file.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    null
                }

            }
        } finally {
            // Runs on every return path, including when the cursor had no rows.
            cursor?.close()
        }
    }

    /**
     * Same lookup-or-insert steps as getImageContentUri2, but against the video table and video
     * base URI.
     */
    private fun getVideoContentUri2(file: File): Uri? {
        val m1 = arrayOf(file.absolutePath)

        val cursor =
            contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media._ID), "_data=? ", m1, null)
        try {
            return if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                val baseUri = Uri.parse("content://media/external/video/media")
                Uri.withAppendedPath(baseUri, "" + id)
            } else {
                if (file.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Video.Media.DATA, file.absolutePath)
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    null
                }

            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Selection totals recomputed by setBtnView; num is shown in the delete dialog and allsize is
     * sent to the result screen.
     */
    var allsize: Long = 0
    var num = 0
    /**
     * True when at least one item is ticked; the delete button does nothing while it is false.
     */
    private var isCheck = false
    private fun initRc() {
        rc = findViewById(R.id.rc)
        rc?.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)

        rc?.adapter = myAdapter

        myAdapter.addChildClickViewIds(R.id.check)

        // Only the check view toggles selection; the row is redrawn so its tick icon changes, then
        // the totals are rebuilt.
        myAdapter.setOnItemChildClickListener { adapter, view, position ->
            var checkVO = myAdapter.getItem(position)
            checkVO.isCheck = !checkVO.isCheck
            myAdapter.notifyItemChanged(position)
            setBtnView()
        }

        // Tapping elsewhere on a row opens it in an external viewer; files that are neither video
        // nor image do nothing.
        myAdapter.setOnItemClickListener { adapter, view, position ->
            val item = myAdapter.getItem(position)
            if (MyFileUtils.isVideo(item.path)) {
                openVideo(item.path)
            } else if (MyFileUtils.isImag(item.path)) {
                openPhoto(item.path)
            }
        }

    }

    private var btn: TextView? = null
    private fun initView() {
        val title = findViewById<TextView>(R.id.title)
        if (type.equals("1")) {
            title.text = "Video Clean"
        } else if (type.equals("2")) {
            title.text = "Screenshot Clean"
        } else {
            title.text = "Documents"
        }
        // Confirming the dialog is the only route into deleteFile.
        dialog.setListener(object : DeleteFileDialog1.MyListener {
            override fun sure() {
                deleteFile()
            }
        })

        btn = findViewById(R.id.btn)
        btn?.setOnClickListener {
            if (isCheck) {
                dialog.showDialog(this@FileActivity2, num.toString())

            }

        }
    }

    private fun openPhoto(filePath: String?) {
        val file = File(filePath)
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setDataAndType(getImageContentUri2(file), "image/*")
        startActivity(intent)
    }

    private fun openVideo(filePath: String?) {
        val file = File(filePath)
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setDataAndType(getVideoContentUri2(file), "video/*")
        startActivity(intent)
    }

    /**
     * Rebuilds all three totals from scratch over every item instead of adjusting them per tap, so
     * they cannot drift from the check flags. For example, two checked files of 3 MB and 5 MB give
     * num 2 and allsize 8 MB.
     */
    private fun setBtnView() {
        isCheck = false
        num = 0
        allsize = 0
        for (item in myAdapter.data) {
            if (item.isCheck) {
                isCheck = true
                allsize += item.size ?: 0L
                num++
            }
        }
        if (isCheck) {
            btn?.setBackgroundResource(R.drawable.clear_btn_bg)
            btn?.text = "Delete（" + MyFileUtils.getSizeMsg(allsize) + "）"
        } else {
            //btn不可用
            btn?.setBackgroundResource(R.drawable.clear_btn_bg_no)
            btn?.text = "Delete"
        }

    }

    /**
     * Shared with FileItemAdapter, which sets cal's time and formats it for each row it binds.
     */
    val cal: Calendar = Calendar.getInstance()
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    var anime: ValueAnimator? = null
    /**
     * Animates from the bar's current value up to 100 over 2 seconds. If the bar stands at 30,
     * then p is 30 and yu is 70, so halfway through (value 0.5) it shows 30 + 35 = 65.
     */
    private fun startKTimer() {
        anime?.cancel()
        anime = ValueAnimator.ofFloat(0f, 1f)
        anime?.duration = 2000
        //监听值的变化，设置进度
        var p = progress?.progress ?: 0
        var yu = 100 - p

        anime?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Float
            progress?.progress = p + (value * yu).toInt()
        })
        //开始动画
        anime?.start()
    }

    /**
     * Fills the bar from 0 to 100 over 180000 ms (3 minutes) while the scan runs; startKTimer
     * cancels it once results arrive.
     */
    private fun startTimer() {
        anime = ValueAnimator.ofFloat(0f, 1f)
        anime?.duration = 180000
        //监听值的变化，设置进度
        anime?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val value = animation.animatedValue as Float
            progress?.progress = (value * 100).toInt()
        })
        //开始动画
        anime?.start()
    }

    /**
     * Maps this screen's type to the result screen's code: "1" becomes 6, "2" becomes 3, anything
     * else 5.
     */
    private fun toAC() {
        showIts {
            val intent = Intent(this, ResultActivity::class.java)
            if (type.equals("1")) {
                intent.putExtra("type", 6)
            } else if (type.equals("2")) {
                intent.putExtra("type", 3)
            } else {
                intent.putExtra("type", 5)
            }

            intent.putExtra("fileSize", MyFileUtils.getSizeMsg(allsize))
            startActivity(intent)
            finish()
        }

    }

    /**
     * Shows the completion overlay at once, then deletes every checked file that still exists on a
     * background thread.
     */
    public fun deleteFile() {
        complete_layout?.visibility = View.VISIBLE
        Thread {
            for (item in myAdapter.data) {
                if (item.isCheck) {
                    val file = File(item.path ?: "")
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            // Lets the system media index catch up with the removed files.
            MyFileUtils.updateGallery(this)

            // The 2-second delay keeps the completion overlay on screen before moving to the
            // result screen.
            rc?.postDelayed({
                toAC()
            }, 2000)


        }.start()


    }

}
