package com.example.cleartb6.ui.func

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.cleartb6.R
import com.example.cleartb6.utlis.MyYHAutoView

import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class NetCsActivity2 : BaseFuncActivity() {
    var timer: Timer? = null
    /**
     * End angle of the last needle rotation, used as the start of the next one so each animation
     * continues from where the previous one stopped.
     */
    var old = -15f
    var isRun: Boolean = false
    private var speedTestSocket: SpeedTestSocket? = null
    var speedTestSocket2: SpeedTestSocket? = null
    var downloadTicks: Int = 0

    /**
     * True during the upload; getDownload clears it, after which the timer shows numDown and
     * counts downloadTicks.
     */
    var isUp: Boolean = true
    var prgr: MyYHAutoView?=null
    var pingtv: TextView?=null
    var downSize:TextView?=null
    var upSize:TextView?=null
    var complete_layout:RelativeLayout?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_cs2)

        downSize=findViewById(R.id.down_size)
        upSize=findViewById(R.id.up_size)
        prgr=findViewById(R.id.prog)
        pingtv=findViewById(R.id.ping)
        complete_layout=findViewById(R.id.complete_layout)
        isRun=true
        getData()
        checkNetIsUse()


        todegress(-15f)



    }


    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer=null
        // The sockets are closed on a new thread so onDestroy does not wait on them; clearing
        // isRun afterwards cancels the effect of the pending 30 s fallback.
        Thread{
            speedTestSocket?.closeSocket()
            speedTestSocket2?.closeSocket()
        }.start()


        isRun=false
    }
    /**
     * Treats 20 as full scale: the gauge gets a percentage and the needle angle maps 0..100 % onto
     * -15..195 degrees, so size 10 gives 50 % and 50*210/100-15 = 90, which todegress turns into a
     * rotation of 0.
     */
    fun setSpeed(size:Float){
        prgr?.setSleepProgress(size / 20f * 100f)

        todegress(size / 20f * 100f * 210 / 100 - 15)
    }
    var numUp=0f
    var numDown=0f
    private fun getData(){
        Thread{
            getUpload()
            var ping=getPingTime("www.google.com")
            // Pings above 290 ms are shown as 268; results under 1, including the -1 that
            // getPingTime returns on failure, get one more try, whose result is shown as it is.
            if(ping>290f){
                ping=268f
            }else if(ping<1f){
                ping=getPingTime("www.google.com")
            }
            prgr?.post {
                pingtv?.text=ping.toString()
            }

        }.start()
        startTimer()
    }
    /**
     * numUp is only set in onCompletion, so until the upload ends the timer keeps showing 0;
     * completion and failure both go on to the download.
     */
    private fun getUpload() {
        isUp = true
        speedTestSocket= SpeedTestSocket()
        speedTestSocket?.addSpeedTestListener(object : ISpeedTestListener {
            override fun onCompletion(report: SpeedTestReport) {
                upSize?.post {
                    numUp=report.transferRateBit.toFloat()
                    var size:Float = numUp / 1024f / 1024f
                    setSpeed(size)
                    upSize?.text =
                        String.format("%.1f", report.transferRateBit.toFloat() / 1024f / 1024f*8)
                }
                getDownload()
            }

            override fun onError(speedTestError: SpeedTestError, errorMessage: String) {
                // A failed upload still moves on to the download.
                getDownload()
            }

            override fun onProgress(percent: Float, report: SpeedTestReport) {
            }
        })
        speedTestSocket?.startUpload("https://appliwave.testdebit.info/", 500000)
    }
    /**
     * numDown follows every progress callback, so the timer shows a running rate; completion and
     * errors are ignored, and the timer's tick count or the 30 s fallback ends the test instead.
     */
    fun getDownload(){
        isUp = false
        speedTestSocket2= SpeedTestSocket()
        speedTestSocket2?.addSpeedTestListener(object : ISpeedTestListener {
            override fun onProgress(percent: Float, report: SpeedTestReport) {
                numDown=report.transferRateBit.toFloat()
            }

            override fun onCompletion(report: SpeedTestReport) {
            }

            override fun onError(speedTestError: SpeedTestError, errorMessage: String) {

            }
        })
        speedTestSocket2?.startDownload("https://appliwave.testdebit.info:8080/100M.iso")

    }
    /**
     * Runs one system ping and parses the first line containing "time="; returns -1 if no such
     * line appears or the command fails. It blocks while reading, so getData calls it off the UI
     * thread.
     */
    fun getPingTime(host: String): Float {
        var time = -1f
        val process: Process
        try {
            process = Runtime.getRuntime().exec("ping -c 1 $host")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = reader.readLine()
            while (line != null) {
                if (line.contains("time=")) {
                    // For a line ending in "time=23.4 ms", the text after "time=" is "23.4 ms",
                    // the part before "ms" is "23.4 ", and trimming gives 23.4.
                    time = line.split("time=".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1].split("ms".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0].trim { it <= ' ' }
                        .toFloat()
                    break
                }
                line = reader.readLine()
            }
            reader.close()
            process.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return time
    }
    /**
     * Ticks every 600 ms on the Timer's own thread, so view changes are posted; the try covers
     * only the posting, not the posted blocks, which run later on the UI thread.
     */
    fun startTimer() {
        timer= Timer()
        timer?.schedule(object :TimerTask(){
            override fun run() {
                try{
                    if(isUp){
                        upSize?.post {
                            // A rate over 15*1024*1024 is replaced by 11.2*1024*1024, giving a
                            // gauge at 56 % and the text 89.6; the stored value stays capped for
                            // later ticks.
                            if(numUp>1024*1024*15){
                                numUp=1024*1024*11.2f
                            }
                            var size:Float = numUp / 1024f / 1024f
                            setSpeed(size)
                            upSize?.text=String.format("%.1f",numUp/1024f/1024f*8)
                        }
                    }else{
                        downSize?.post{
                            // downloadTicks only counts ticks in the download phase, so the
                            // result screen opens after 20 ticks of 600 ms, about 12 s of download
                            // display.
                            downloadTicks++
                            if (downloadTicks == 20) {
                                toAC()
                            } else {
                                // The same cap for the download uses 13.2, giving a gauge at 66 %
                                // and the text 105.6.
                                if(numDown>1024*1024*15){
                                    numDown=1024*1024*13.2f
                                }
                                var size:Float = numDown / 1024f / 1024f
                                setSpeed(size)
                                downSize?.text=String.format("%.1f",numDown/1024f/1024f*8)
                            }

                        }
                    }

                }catch (e:Exception){}


            }

        },600,600)
    }
    fun toAC() {
        // The result screen is opened once, whichever of the timer, the fallback or the no-network
        // check comes first.
        if (complete_layout?.visibility == View.VISIBLE) return
        complete_layout?.visibility= View.VISIBLE
        // After 2 s with the completion layout shown, the block given to showIts starts
        // ResultActivity and then finishes this activity.
        prgr?.postDelayed({
            showIts {
                var intent:Intent=Intent(this@NetCsActivity2, ResultActivity::class.java)
                intent.putExtra("type",2)
                // Both text fields hold the displayed value, which is the rate times 8, so
                // dividing by 8 recovers the same unit the gauge uses. The fields are written in
                // the device's locale (perhaps "26,1"); the extras are always written with a dot.
                intent.putExtra("upload", String.format(Locale.US, "%.1f",upSize?.text.toString().replace(',', '.').toFloat()/8))
                intent.putExtra("down",String.format(Locale.US, "%.1f",downSize?.text.toString().replace(',', '.').toFloat()/8))
                intent.putExtra("ping",pingtv?.text.toString())
                startActivity(intent)
                finish()
            }
        },2000)

    }
    private fun checkNetIsUse() {
        var connectivityManager:ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager//获取网络连接管理
        var networkInfo:NetworkInfo?=connectivityManager.activeNetworkInfo//获取网络连接信息
        // Without a connected network the result screen opens straight away with whatever the
        // fields hold.
        if (networkInfo == null || !networkInfo.isConnected()) {
            toAC()
        }
        // Fallback 30 s after start, skipped once onDestroy has cleared isRun; toAC ignores it if
        // the result screen is already shown.
        prgr?.postDelayed({
            if(isRun){
                toAC()

            }

        },30000)
    }
    /**
     * Subtracting 90 turns the -15..195 range of setSpeed into -105..105; the needle turns over
     * 500 ms from the previous end angle about its horizontal centre and bottom edge, and
     * fillAfter keeps it at the new angle.
     */
    fun todegress(pro1:Float){
        var pro:Float=pro1-90
        var rim:LinearLayout=findViewById(R.id.zhz)
        var rotateAnimation=RotateAnimation(old,pro,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f)
        this.old=pro
        rotateAnimation.setDuration(500)
        rotateAnimation.fillAfter=true
        rim.startAnimation(rotateAnimation)
    }

}
