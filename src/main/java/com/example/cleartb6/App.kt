package com.example.cleartb6

// TODO replace your adjust appToken
const val ADJUST_TOKEN = "YOUR_ADJUST_TOKEN" //改成你的token

const val ADMOB_APP_ID = "YOUR_ADMOB_APP_ID"    //改成你的app id

/**
 * App key for the MAX SDK, separate from the per-format ad unit IDs below.
 */
const val MAX_APP_KEY = "YOUR_MAX_APP_KEY"
const val MAX_AD_SPLASH_ID = "YOUR_MAX_AD_SPLASH_ID"    //开屏广告ID
const val MAX_AD_INT_ID = "YOUR_MAX_AD_INT_ID" //插页广告ID
const val MAX_AD_NATIVE_ID = "YOUR_MAX_AD_NATIVE_ID"  //原生广告ID
