/*
 * Fills a device-info screen with the brand and model, total RAM and its used percent, external
 * storage size and its used percent, screen resolution and Android release. onCreate binds the
 * views in initView first, because every get method writes through those nullable fields and a
 * null field makes its safe-call write do nothing. initView also starts a two-second progress
 * animation and hides the overlay layout after the same 2000 ms. The button runs the storage
 * permission flow, which opens JunkActivity2 and finishes this screen only once access is held.
 */
package com.example.cleartb6.ui.func

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.example.cleartb6.R
import com.example.cleartb6.ui.MainActivity

class DeviceActivity : AppCompatActivity() {


    /**
     * In order, msg1 to msg5 receive brand and model, total RAM, total external storage,
     * resolution and Android version.
     */
    private var msg1: TextView? = null
    private var msg2: TextView? = null
    private var msg3: TextView? = null
    private var msg4: TextView? = null
    private var msg5: TextView? = null

    /**
     * prog1 and num1 show storage use, prog2 and num2 show RAM use, both as whole percents.
     */
    private var prog1: ProgressBar? = null
    private var prog2: ProgressBar? = null

    private var num1: TextView? = null
    private var num2: TextView? = null

    private var progress: ProgressBar? = null

    private var lading_layout: RelativeLayout? = null


    private fun getName() {
        val model = Build.MODEL
        val brand = Build.BRAND

        msg1?.text = "$brand $model"

    }


    /**
     * Used RAM is totalMem minus availMem; for example 8 GiB total with 3 GiB available gives
     * 62.5, shown as 62%.
     */
    private fun getRAM() {
        // 获取 ActivityManager 服务实例
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        // 格式化内存大小
        msg2?.text = Formatter.formatFileSize(this, memoryInfo.totalMem)

        val localSize = memoryInfo.totalMem
        val freeMemory = memoryInfo.availMem
        val usedSize = localSize - freeMemory
        // If totalMem were 0 the division gives NaN, and toInt turns NaN into 0.
        val percent = (usedSize.toDouble() / localSize) * 100

        prog2?.progress = percent.toInt()
        num2?.text = "${percent.toInt()}%"
    }

    private fun getScreenResolution() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        // The pixel sizes come from the default display's metrics at this moment, so they follow
        // the current orientation.
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // 设置分辨率
        msg4?.text = "${width}x$height"
    }

    private fun getVersion() {
        // 获取 Android 版本号
        val androidVersion = Build.VERSION.RELEASE
        // 设置版本号
        msg5?.text = "Android $androidVersion"
    }

    private fun initView() {
        msg1 = findViewById(R.id.msg1)
        msg2 = findViewById(R.id.msg2)
        msg3 = findViewById(R.id.msg3)
        msg4 = findViewById(R.id.msg4)
        msg5 = findViewById(R.id.msg5)

        prog1 = findViewById(R.id.seekbar)
        prog2 = findViewById(R.id.seekbar2)

        num1 = findViewById(R.id.num1)
        num2 = findViewById(R.id.num2)

        progress = findViewById(R.id.seekbar3)
        lading_layout = findViewById(R.id.lading_layout)

        findViewById<TextView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.btn).setOnClickListener {
            requestmanageexternalstorage_Permission(0)
        }

        // The animator and the hide delay both last 2000 ms, so the bar reaches 100 about when the
        // overlay disappears.
        startTimer()

        // The runnable is posted on num2 only to use its handler; any bound view would do.
        num2?.postDelayed({
            lading_layout?.visibility = View.GONE
        }, 2000)
    }

    /**
     * The system partition figures are only logged, while the shown size and percent come from the
     * external storage directory.
     */
    private fun getStorage() {
        // 获取Android系统分配的内存数（系统数据占用）
        val sysPath = Environment.getRootDirectory().absolutePath
        val sysStat = StatFs(sysPath)
        val sysBlockSize = sysStat.blockSizeLong
        val sysTotalSize = sysStat.blockCountLong * sysBlockSize
        val sysAvailSize = sysStat.availableBlocksLong * sysBlockSize
        val sysUsedSize = sysTotalSize - sysAvailSize


        Log.e(
            "main",
            "-----nnn:${Formatter.formatFileSize(this, sysTotalSize)}    ${Formatter.formatFileSize(this, sysUsedSize)}"
        )


        // 获取用户数据空间（应用、照片占用）
        val localPath2 = Environment.getExternalStorageDirectory().absolutePath
        val localStat2 = StatFs(localPath2)
        val localBlockSize2 = localStat2.blockSizeLong
        // 获取手机的ROM容量
        val localSize2 = localStat2.blockCountLong * localBlockSize2
        val localAvailSize2 = localStat2.availableBlocksLong * localBlockSize2
        // 占用存储空间（指的是真实发生占用的空间）
        val localUsedSize2 = localSize2 - localAvailSize2

        msg3?.text = Formatter.formatFileSize(this, localSize2)

        // For example 128 GB total with 48 GB available gives 80 GB used, 62.5, shown as 62%.
        val optProgress = (localUsedSize2.toDouble() / localSize2) * 100

        prog1?.progress = optProgress.toInt()
        num1?.text = "${optProgress.toInt()}%"


    }

    /**
     * On API 30 and later, all-files access decides between opening JunkActivity2 and opening that
     * permission's settings page for this package. Below 30, WRITE_EXTERNAL_STORAGE is checked: if
     * it is granted, JunkActivity2 opens; if not, the first attempt asks through the system dialog
     * and later attempts open the app details settings.
     */
    private fun requestmanageexternalstorage_Permission(index: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startActivity(Intent(this, JunkActivity2::class.java))
                finish()
            } else {
                val intent =
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data =
                    Uri.parse("package:" + packageName)
                startActivityForResult(intent, 1)
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            var sharedPreferences = getSharedPreferences("data", MODE_PRIVATE)
            var editor = sharedPreferences.edit()
            if (sharedPreferences.getBoolean(MainActivity.IS_GET, false)) {
                val localIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", getPackageName(), null)
                localIntent.data = uri
                startActivityForResult(localIntent, 1)
            } else {
                // The flag is saved with commit before the dialog is shown, so the next tap sees
                // it and goes to settings instead of asking again.
                editor.putBoolean(MainActivity.IS_GET, true)
                editor.commit()
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 0
                )
            }
        } else {
            startActivity(Intent(this, JunkActivity2::class.java))
            finish()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags let the layout draw behind the status bar while keeping stable insets.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        setContentView(R.layout.activity_device)

        initView()

        getRAM()
        getStorage()
        getScreenResolution()
        getName()
        getVersion()

    }


    /**
     * It animates from 0 to 1 over two seconds and scales the value to 0 to 100 on the seekbar3
     * bar.
     */
    fun startTimer() {
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000 // 总运行时间设置为2秒
        }

        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // The lambda's local progress hides the field, so this.progress is needed to reach the
            // ProgressBar.
            this.progress?.progress = (progress * 100).toInt()
        }

        animator.start()
    }

}
