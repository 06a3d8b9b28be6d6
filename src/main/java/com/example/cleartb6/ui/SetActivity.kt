/*
 * Shows the activity_set layout and closes the screen when the view with id back is tapped;
 * nothing else is wired here.
 */
package com.example.cleartb6.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.cleartb6.R

class SetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set)
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
    }
}
