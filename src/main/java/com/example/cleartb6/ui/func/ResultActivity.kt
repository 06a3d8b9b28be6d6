/*
 * Shows the outcome of a finished task and offers the other tasks as cards below it. The task code
 * and its figures arrive as Intent extras. setData picks a size panel, a network panel or a
 * "nothing found" message from them. Tapping a card's button opens an info screen directly, or it
 * goes through a storage-access check first and then opens a file-based screen. Any screen opened
 * from here also finishes this one, but the detour to system settings does not.
 */
package com.example.cleartb6.ui.func

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cleartb6.R
import com.example.cleartb6.ui.MainActivity

//扫描结果
class ResultActivity : AppCompatActivity() {
    /**
     * Items are integer task codes 0 to 6, and convert maps each code to an icon and three texts.
     * A code outside that range sets nothing on the row.
     */
    val gnAdapter:BaseQuickAdapter<Int, BaseViewHolder> by lazy {//功能列表
        object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_re_gn_layout) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                when(item){
                    0->{//垃圾清理
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn0_icon)
                        holder.setText(R.id.name, "Junk Clean")
                        holder.setText(R.id.msg, "Too much garbage on the phone will take up memory space")
                        holder.setText(R.id.btn, "Clean")
                    }
                    1->{//电池信息
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn1_icon)
                        holder.setText(R.id.name, "Battery Info")
                        holder.setText(R.id.msg, "Check current battery status")
                        holder.setText(R.id.btn, "Check")
                    }
                    2->{//网络测速
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn2_icon)
                        holder.setText(R.id.name, "Network Speed")
                        holder.setText(R.id.msg, "Quickly check network status")
                        holder.setText(R.id.btn, "Check")
                    }
                    3->{//截图清理
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn3_icon)
                        holder.setText(R.id.name, "Screenshot Clean")
                        holder.setText(R.id.msg, "Too many screenshots occupy storage, one click to clean up")
                        holder.setText(R.id.btn, "Clean")
                    }
                    4->{//设备信息
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn4_icon)
                        holder.setText(R.id.name, "Device info")
                        holder.setText(R.id.msg, "Check current device status")
                        holder.setText(R.id.btn, "Check")
                    }
                    5->{//大文件清理
                        holder.setBackgroundResource(R.id.log, R.mipmap.gn5_icon)
                        holder.setText(R.id.name, "Large File Clean")
                        holder.setText(R.id.msg, "Clean up large files and other useless files, and quickly slim down your phone")
                        holder.setText(R.id.btn, "Clean")
                    }
                    6->{//视频清理
                        holder.setBackgroundResource(R.id.log, R.mipmap.video_log)
                        holder.setText(R.id.name, "Video  Clean")
                        holder.setText(R.id.msg, "can and clean video files to free up space")
                        holder.setText(R.id.btn, "Clean")
                    }
                }
            }
        }
    }
    /**
     * Code of the task whose result is shown. It is 0 (junk clean) when the extra is absent, and
     * setData drops this code from the card list.
     */
    val type by lazy { intent.getIntExtra("type",0) }
    /**
     * Expected to end in a two-character unit such as "KB" or "MB", because setData cuts the last
     * two characters and parses the rest as a float. The default "0KB" parses to 0 and so shows
     * the empty message.
     */
    val fileSize by lazy { intent.getStringExtra("fileSize")?:"0KB" }
    /**
     * upload, down and ping are only read by the network branch of setData, which parses upload
     * and down as floats.
     */
    val upload by lazy { intent.getStringExtra("upload")?:"0" }
    val down by lazy { intent.getStringExtra("down")?:"0" }
    val ping by lazy { intent.getStringExtra("ping")?:"0" }
    /**
     * These view fields stay null until initMYView runs. setData uses safe calls, so a view
     * missing from the layout is simply skipped.
     */
    var size:TextView?=null
    var size_dw:TextView?=null
    var num1:TextView?=null
    var num2:TextView?=null
    var num3:TextView?=null
    var layout_ws:LinearLayout?=null
    var layout_ws_dw:LinearLayout?=null
    var layout_file:LinearLayout?=null
    var titlen:TextView?=null
    var msg:TextView?=null
    /**
     * Must run after setContentView, since findViewById searches the layout set there.
     */
    private fun initMYView(){
        size=findViewById<TextView>(R.id.size)
        size_dw=findViewById<TextView>(R.id.size_dw)
        num1=findViewById<TextView>(R.id.num1)
        num2=findViewById<TextView>(R.id.num2)
        num3=findViewById<TextView>(R.id.num3)
        layout_ws=findViewById<LinearLayout>(R.id.layout_ws)
        layout_ws_dw=findViewById<LinearLayout>(R.id.layout_ws_dw)
        layout_file=findViewById<LinearLayout>(R.id.layout_file)
        titlen=findViewById<TextView>(R.id.title)
        msg=findViewById<TextView>(R.id.no_msg)
    }
    /**
     * Only taps on the child view R.id.btn are handled. The action depends on the code stored at
     * the tapped position, not on the position itself. Because the current type is removed from
     * the list, positions shift. For example, with type 2 the list is [0,1,3,4,5,6], so position 2
     * holds code 3 (screenshot clean).
     */
    private fun initRC(){
        val rc=findViewById<RecyclerView>(R.id.rc)
        rc.layoutManager=LinearLayoutManager(this)
        rc.adapter=gnAdapter
        gnAdapter.addChildClickViewIds(R.id.btn)
        gnAdapter.setOnItemChildClickListener { _, _, position ->
            val intv=gnAdapter.data[position]
            when(intv){
                0->{//垃圾清理
                    // Codes 0, 3, 5 and every other code not listed need storage access, so they
                    // go through the permission check before startAc.
                    requestmanageexternalstorage_Permission(intv)
                }
                1->{//电池信息
                    // Battery, network and device screens need no storage access. They open at
                    // once, and this screen closes.
                    startActivity(Intent(this,BatteryActivity::class.java))
                    finish()
                }
                2->{//网络测速
                    startActivity(Intent(this,NetCsActivity2::class.java))
                    finish()
                }
                3->{//截图清理
                    requestmanageexternalstorage_Permission(intv)
                }
                4->{//设备信息
                    startActivity(Intent(this,DeviceActivity::class.java))
                    finish()
                }
                5->{//大文件清理
                    requestmanageexternalstorage_Permission(intv)
                }
                else->{//视频清理及其他
                    requestmanageexternalstorage_Permission(intv)
                }
            }
        }

    }
    /**
     * On Android 11 and later this checks all-files access, and below that it checks
     * WRITE_EXTERNAL_STORAGE. If access is held, startAc opens the task. If not, the user is sent
     * to this package's settings page with request code 1, this screen stays open, and the tapped
     * task is not started on this path.
     */
    private fun requestmanageexternalstorage_Permission(intv:Int){//获取存储权限
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){//Android11
            if (Environment.isExternalStorageManager()){//有权限 执行SD卡操作
                startAc(intv)
            } else {//没有权限，发起请求
                val intent= Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data=Uri.parse("package:${packageName}")
                startActivityForResult(intent,1)
            }
        }else {//Android11以下
            val permission= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permission!=PackageManager.PERMISSION_GRANTED){//没有权限，发起请求
                val intent= Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data=Uri.fromParts("package", packageName, null)
                startActivityForResult(intent,1)
            }else{//有权限 执行SD卡操作
                startAc(intv)
            }
        }
    }
    /**
     * Builds the card list as 0 to 6 without the current type, then fills the top area for that
     * type. For an Int list, remove(type) removes the element equal to type, not an index. A type
     * outside 0 to 6 removes nothing.
     */
    private fun setData(){
        val list= mutableListOf(0,1,2,3,4,5,6)
        list.remove(type)
        gnAdapter.setList(list)
        // This runs before the branch for every type, including the network result, so fileSize
        // must hold at least two characters. For example, "12.5MB" gives "12.5", which parses to
        // 12.5.
        val no=fileSize.substring(0,fileSize.length-2)//最小单位要kb,判断文件大小
        // Types 1 and 4 have no branch, so the views keep whatever the layout sets by default.
        when(type){
            0->{//垃圾清理
                layout_ws?.visibility=View.GONE
                layout_ws_dw?.visibility=View.GONE
                layout_file?.visibility=View.VISIBLE
                size?.text=fileSize
                titlen?.text="Junk Clean"
                // A size above zero shows the size panel. For example, "12.5MB" shows it, while
                // "0KB" gives 0 and shows the empty message instead.
                if (no.toFloat()>0f){
                    layout_file?.visibility=View.VISIBLE
                    msg?.visibility=View.GONE
                }else{
                    layout_file?.visibility=View.GONE
                    msg?.visibility=View.VISIBLE
                    msg?.text="No junk files found yet！"
                }
            }
            2->{//网络测速
                layout_ws?.visibility=View.VISIBLE
                layout_ws_dw?.visibility=View.VISIBLE
                layout_file?.visibility=View.GONE
                // Copies the download figure into a static field on MainActivity before any
                // display logic runs.
                MainActivity.MAIN_DOWN=down
                num1?.text=upload
                num2?.text=down
                num3?.text=ping
                titlen?.text="Network Speed"
                // The panel shows if either download or upload is above zero, and ping is not
                // checked. With down "0" and upload "0" it shows "Currently no network".
                if (down.toFloat()>0f||upload.toFloat()>0f){
                    layout_ws?.visibility=View.VISIBLE
                    layout_ws_dw?.visibility=View.VISIBLE
                    msg?.visibility=View.GONE
                }else{
                    layout_ws?.visibility=View.GONE
                    layout_ws_dw?.visibility=View.GONE
                    msg?.visibility=View.VISIBLE
                    msg?.text="Currently no network"
                }
            }
            3->{//截图清理
                layout_ws?.visibility=View.GONE
                layout_ws_dw?.visibility=View.GONE
                layout_file?.visibility=View.VISIBLE
                size?.text=fileSize
                titlen?.text="Screenshot Clean"
                if (no.toFloat()>0f){
                    layout_file?.visibility=View.VISIBLE
                    msg?.visibility=View.GONE
                }else{
                    layout_file?.visibility=View.GONE
                    msg?.visibility=View.VISIBLE
                    msg?.text="No junk files found yet！"
                }
            }
            5->{//大文件清理
                layout_ws?.visibility=View.GONE
                layout_ws_dw?.visibility=View.GONE
                layout_file?.visibility=View.VISIBLE
                size?.text=fileSize
                // The large-file result (code 5) is titled "Documents", unlike its card name
                // "Large File Clean".
                titlen?.text="Documents"
                if (no.toFloat()>0f){
                    layout_file?.visibility=View.VISIBLE
                    msg?.visibility=View.GONE
                }else{
                    layout_file?.visibility=View.GONE
                    msg?.visibility=View.VISIBLE
                    msg?.text="No junk files found yet！"
                }
            }
            6->{//视频清理
                layout_ws?.visibility=View.GONE
                layout_ws_dw?.visibility=View.GONE
                layout_file?.visibility=View.VISIBLE
                size?.text=fileSize
                titlen?.text="Video Clean"
                if (no.toFloat()>0f){
                    layout_file?.visibility=View.VISIBLE
                    msg?.visibility=View.GONE
                }else{
                    layout_file?.visibility=View.GONE
                    msg?.visibility=View.VISIBLE
                    msg?.text="No junk files found yet！"
                }
            }
        }
    }
    /**
     * Opens the file-based task for a code that has passed the storage check. FileActivity2 gets a
     * string "type" extra: "2" for screenshots, "3" for large files and "1" for videos. Code 0
     * opens JunkActivity2 with no extra.
     */
    private fun startAc(intv:Int){
        when(intv){
            0->{//垃圾清理
                startActivity(Intent(this,JunkActivity2::class.java))
            }
            3->{//截图清理
                val intent=Intent(this,FileActivity2::class.java)
                intent.apply {
                    putExtra("type","2")
                }.also {
                    startActivity(it)
                }
            }
            5->{//大文件清理
                val intent=Intent(this,FileActivity2::class.java)
                intent.apply {
                    putExtra("type","3")
                }.also {
                    startActivity(it)
                }
            }
            6->{//视频清理
                val intent=Intent(this,FileActivity2::class.java)
                intent.apply {
                    putExtra("type","1")
                }.also {
                    startActivity(it)
                }
            }
        }
        // Runs for every code, even one with no branch above. In that case this screen closes
        // without opening anything.
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags lay the content out behind the status bar, so the layout itself must leave
        // room at the top.
        window.decorView.systemUiVisibility=View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_result)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        initMYView()
        initRC()
        // setData comes last because it fills views bound by initMYView and sets the list on the
        // adapter that initRC has attached.
        setData()
    }
}
