/*
 * Runs the home screen of a phone-cleaning app: it shows storage and RAM usage bars, an animated
 * start button, and a two-column grid of six feature tiles. The tile adapter reads two values at
 * bind time: battery level, which a battery broadcast receiver fills in and refreshes, and the
 * shared MAIN_DOWN speed text. Tiles that need file access go through one permission routine. That
 * routine stores the chosen index in checkIndex and may send the user to a settings screen or
 * dialog; onResume then rechecks the grant and opens the stored screen. onResume also redraws the
 * start button, RAM and storage figures, and all tiles each time the screen returns.
 */
package com.example.cleartb6.ui

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cleartb6.R
import com.example.cleartb6.ui.func.BatteryActivity
import com.example.cleartb6.ui.func.DeviceActivity
import com.example.cleartb6.ui.func.FileActivity2
import com.example.cleartb6.ui.func.JunkActivity2
import com.example.cleartb6.ui.func.NetCsActivity2

class MainActivity : AppCompatActivity() {

    /**
     * Keys into the "data" preferences file. MAIN_DOWN holds a speed as decimal text; empty means
     * no value yet.
     */
    companion object {
        var TIME_KEY = "time_key"
        var IS_GET = "is_get"
        var MAIN_DOWN: String = ""
    }

    /**
     * Filled in onCreate; the safe calls leave them untouched if any is still null.
     */
    var bg: TextView? = null
    var prog1: ProgressBar? = null
    var prog2: ProgressBar? = null
    var num1: TextView? = null
    var num2: TextView? = null

    /**
     * Index of the last feature asked for through the permission routine, used by onResume after
     * returning from a permission screen.
     */
    var checkIndex = 0


    /**
     * Built on first access, which is in initRc, before the battery receiver is registered; each
     * item is a feature number, not display data.
     */
    val gnAdapter: BaseQuickAdapter<Int, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_gn_layuout) {
            override fun convert(helper: BaseViewHolder, data: Int) {
                // Each value from 0 to 5 picks fixed title, subtitle and icon; only tiles 1 and 2
                // can show the badge layout (bq_layout).
                when (data) {
                    0 -> {
                        helper.setGone(R.id.bq_layout, true)
                        helper.setText(R.id.tv2, "Junk Clean")
                        helper.setText(R.id.tv3, "Free up storage space")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn0_icon)
                    }
                    1 -> {
                        // batteryLevel stays 0 until the first battery broadcast arrives, so the
                        // badge is hidden until then.
                        if (batteryLevel > 0) {
                            helper.setGone(R.id.bq_layout, false)
                            helper.setGone(R.id.xz_log, true)
                            helper.setText(R.id.xz_num, "${batteryLevel}%")
                            // Badge colour steps by level, for example 65 falls through to the >=
                            // 50 branch and gets bq3, while 15 gets bq1.
                            if (batteryLevel >= 80) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq4)
                            } else if (batteryLevel >= 50) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq3)
                            } else if (batteryLevel >= 20) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq2)
                            } else {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq1)
                            }
                        } else {
                            helper.setGone(R.id.bq_layout, true)
                        }
                        helper.setText(R.id.tv2, "Battery Info")
                        helper.setText(R.id.tv3, "Check battery status")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn1_icon)
                    }
                    2 -> {
                        // Example: "0.05" or an empty value hides the badge; "3.4" fails the >= 8
                        // and >= 5 checks, takes bq2 and shows "3.4MB/s".
                        if (MAIN_DOWN.isNullOrEmpty() || MAIN_DOWN.toFloat() <= 0.1f)
                            helper.setGone(R.id.bq_layout, true)
                        else {
                            if (MAIN_DOWN.toFloat() >= 8) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq4)
                            } else if (MAIN_DOWN.toFloat() >= 5) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq3)
                            } else if (MAIN_DOWN.toFloat() >= 2) {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq2)
                            } else {
                                helper.setBackgroundResource(R.id.bq_layout, R.drawable.bq1)
                            }
                            helper.setGone(R.id.bq_layout, false)
                            // Unlike the battery tile, the speed tile keeps the xz_log view
                            // visible next to its number.
                            helper.setGone(R.id.xz_log, false)
                            helper.setText(R.id.xz_num, "${MAIN_DOWN}MB/s")
                        }
                        helper.setText(R.id.tv2, "Network Speed")
                        helper.setText(R.id.tv3, "Check current network speed")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn2_icon)
                    }
                    3 -> {
                        helper.setGone(R.id.bq_layout, true)
                        helper.setText(R.id.tv2, "Screenshot Clean")
                        helper.setText(R.id.tv3, "Clean up useless screenshots")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn3_icon)
                    }
                    4 -> {
                        helper.setGone(R.id.bq_layout, true)
                        helper.setText(R.id.tv2, "Device info")
                        helper.setText(R.id.tv3, "Check device status")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn4_icon)
                    }
                    5 -> {
                        helper.setGone(R.id.bq_layout, true)
                        helper.setText(R.id.tv2, "Large File Clean")
                        helper.setText(R.id.tv3, "Free up space on the phone")
                        helper.setBackgroundResource(R.id.c_iv, R.mipmap.gn5_icon)
                    }
                }
            }
        }


    }


    /**
     * Updates batteryLevel on each battery change and rebinds only the battery tile.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                // Reads the raw "level" extra, defaulting to 0, which keeps the battery badge
                // hidden.
                batteryLevel = intent.getIntExtra("level", 0)
                try {
                    // Position 1 is the battery tile because the list holds 0..5 in order. Any
                    // exception thrown here is swallowed.
                    gnAdapter.notifyItemChanged(1)
                } catch (e: Exception) {
                }
            }
        }
    }

    var batteryLevel = 0

    /**
     * Called from every onResume, so the animation, click listener and red or normal state are set
     * again each time the screen returns.
     */
    private fun initBgView() {
        val translateAnimation = AnimationUtils.loadAnimation(this, R.anim.moveanimo)
        val view = findViewById<ImageView>(R.id.top_log)
        val ts1 = findViewById<TextView>(R.id.ts1)
        val ts2 = findViewById<TextView>(R.id.ts2)
        view.startAnimation(translateAnimation)


        val start = findViewById<LottieAnimationView>(R.id.start_log)

        // The start button always requests the index-0 feature (junk clean) through the permission
        // routine.
        start.setOnClickListener {
            requestmanageexternalstorage_Permission(0)
        }
        val sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)


        // The limit is 1000 * 60 * 10 = 600000 ms, ten minutes. If no time is stored, the default
        // 0 makes the gap far larger, so the red "CLEAN" state shows.
        if (System.currentTimeMillis() - sharedPreferences.getLong(
                TIME_KEY,
                0
            ) > (1000 * 60 * 10)
        ) {
            bg?.setBackgroundResource(R.drawable.main_bg_err)
            start.setAnimation("xz_main_red.json")
            ts1.setText("CLEAN")
            ts2.visibility = View.VISIBLE
        } else {
            bg?.setBackgroundResource(R.drawable.main_bg)
            start.setAnimation("xz_mian.json")
            ts1.setText("SCAN")
            ts2.visibility = View.GONE
        }

        start.playAnimation()
    }

    /**
     * Set only by the permission routine when it leaves for a permission screen; onResume clears
     * it after one check.
     */
    var isToGetPermission = false
    /**
     * Wires the header icon to the scroll position and fills the feature grid with its click
     * routing.
     */
    private fun initRc() {
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        val top_log = findViewById<ImageView>(R.id.top_log)
        // Both locals are captured by the listeners below: isScroll tracks the current side of the
        // 100 px mark, and old tracks which icon is shown.
        var isScroll = false
        var old = false
        // Tapping the icon scrolls back to the top once past 100 px, otherwise down to 200 px.
        top_log.setOnClickListener {
            if (isScroll) {
                scrollView.smoothScrollTo(0, 0)
            } else {
                scrollView.smoothScrollTo(0, 200)
            }
        }
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 100) {
                isScroll = true
                // The icon is swapped only when the 100 px threshold is crossed, not on every
                // scroll event.
                if (!old) {
                    top_log.setImageResource(R.mipmap.main_x_log)
                    old = true
                }
            } else {
                isScroll = false
                if (old) {
                    top_log.setImageResource(R.mipmap.main_s_log)
                    old = false
                }
            }
        })

        val rc = findViewById<RecyclerView>(R.id.rc)
        // Two columns, so the six tiles form three rows.
        rc.layoutManager=StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        rc.adapter=gnAdapter
        var data = ArrayList<Int>()
        data.add(0)
        data.add(1)
        data.add(2)
        data.add(3)
        data.add(4)
        data.add(5)
        gnAdapter.setList(data)
        // Positions match feature numbers. Battery, speed and device tiles (1, 2, 4) open
        // directly; 0, 3 and 5 need storage access first.
        gnAdapter.setOnItemClickListener { adapter, view, position ->
            when(position){
                1->{
                    startActivity(Intent(this,BatteryActivity::class.java))
                }
                2->{
                    startActivity(Intent(this,NetCsActivity2::class.java))
                }
                4->{
                    startActivity(Intent(this,DeviceActivity::class.java))
                }
                else->{
                    requestmanageexternalstorage_Permission(position)
                }
            }
        }
    }

    /**
     * Shows used RAM as a whole percent. Example: total 8 GB and available 3 GB gives used 5 GB,
     * 62.5, shown as 62%, since toInt truncates.
     */
    private fun getRAM() {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val availSize: Long = memoryInfo.availMem
        val totalSize: Long = memoryInfo.totalMem
        val usedSize = totalSize - availSize
        val percent = (usedSize / totalSize.toDouble()) * 100
        prog2?.progress = percent.toInt()
        num2?.text = "${percent.toInt()}%"
    }

    /**
     * Same percent math for the external storage volume, with sizes as block count times block
     * size. Example: 1000 blocks total and 250 available gives 75%.
     */
    private fun getStorage() {
        val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val blockSize = statFs.blockSizeLong
        val totalBlocks = statFs.blockCountLong
        val availableBlocks = statFs.availableBlocksLong
        val totalSize = totalBlocks * blockSize
        val availSize = availableBlocks * blockSize
        val usedSize = totalSize - availSize
        // If the total were 0, 0 / 0.0 is NaN and toInt turns it into 0%.
        val percent = (usedSize / totalSize.toDouble()) * 100
        prog1?.progress = percent.toInt()
        num1?.text = "${percent.toInt()}%"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw under the status bar while keeping stable insets.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_main)
        val video_clear = findViewById<RelativeLayout>(R.id.video_clear)
        video_clear.setOnClickListener {
            // Index 6 exists only for this view; startAc maps it to the file screen with type "1".
            requestmanageexternalstorage_Permission(6)
        }


        bg = findViewById<TextView>(R.id.bg)
        prog1 = findViewById<ProgressBar>(R.id.seekbar)
        prog2 = findViewById<ProgressBar>(R.id.seekbar2)
        num1 = findViewById<TextView>(R.id.num1)
        num2 = findViewById<TextView>(R.id.num2)
        findViewById<TextView>(R.id.set_log).setOnClickListener {
            startActivity(Intent(this,SetActivity::class.java))
        }
        initRc()
        // Registered after initRc, so the lazy adapter already exists when the first broadcast
        // calls notifyItemChanged. ACTION_BATTERY_CHANGED is sticky, so the current level arrives
        // right after registering.
        registerBatteryReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; both use the same receiver instance.
        unregisterBatteryReceiver()
    }

    override fun onResume() {
        super.onResume()
        initBgView()
        getRAM()
        getStorage()
        // Back from the permission screen: the tile that asked opens if access was granted.
        if (isToGetPermission) {
            isToGetPermission = false
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
            else ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            if (granted) startAc(checkIndex)
        }
        // Rebinds all tiles so that MAIN_DOWN and batteryLevel changes made while the screen was
        // away are shown.
        gnAdapter.notifyDataSetChanged()
    }

    fun registerBatteryReceiver() {
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(mBroadcastReceiver, localIntentFilter)
    }

    fun unregisterBatteryReceiver() {
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * checkIndex keeps the requested index. isToGetPermission becomes true only when this call
     * sends the user to a permission screen or dialog.
     */
    private fun requestmanageexternalstorage_Permission(index: Int) {
        // Cleared first so that an earlier, unused request cannot make onResume open a screen.
        isToGetPermission = false
        checkIndex = index
        //先判断有没有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startAc(index)
            } else {
                // Android 11 and up need all-files access, which is granted only on this system
                // settings page for the package.
                isToGetPermission = true
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:$packageName")
                // When the activity resumes, onResume reads the grant directly instead of using
                // this request code.
                startActivityForResult(intent, 1)
            }
        } else {
            val hasWriteStoragePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                isToGetPermission = true
                val sharedPreferences: SharedPreferences =
                    getSharedPreferences("data", MODE_PRIVATE)
                val edit: SharedPreferences.Editor = sharedPreferences.edit()
                // IS_GET marks that the system dialog was shown once; later requests go to the app
                // details settings page instead of the dialog.
                if (sharedPreferences.getBoolean(IS_GET, false)) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri: Uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, 1)
                } else {
                    edit.putBoolean(IS_GET, true)
                    // commit writes the flag synchronously, before the dialog opens.
                    edit.commit()
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        0
                    )
                }

            } else {
                startAc(index)
            }
        }
    }

    /**
     * Opens the screen for a storage feature; indexes other than 0, 3, 5 and 6 do nothing.
     */
    private fun startAc(index: Int) {
        when (index) {
            0 -> {
                startActivity(Intent(this,JunkActivity2::class.java))
            }
            3 -> {
                val intent = Intent(this,FileActivity2::class.java)
                // FileActivity2 gets its mode as a string extra: "2" for screenshots (index 3),
                // "3" for large files (index 5), "1" for the index-6 view.
                intent.putExtra("type","2")
                startActivity(intent)
            }
            5 -> {
                val intent = Intent(this,FileActivity2::class.java)
                intent.putExtra("type","3")
                startActivity(intent)
            }
            6 -> {
                val intent = Intent(this,FileActivity2::class.java)
                intent.putExtra("type","1")
                startActivity(intent)
            }
        }
    }
}
