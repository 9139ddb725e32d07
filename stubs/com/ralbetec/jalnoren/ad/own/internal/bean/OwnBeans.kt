/*
 * Stand-in for the own (house) ad data of the company's ad SDK (com.ralbetec.jalnoren.ad), which no
 * registry here serves.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean

/** An own ad; adConfig is the JSON of what it shows, e.g. an AdOwnOpenWeb. */
class OwnBean(val adConfig: String = "")

/** An own ad that opens a web page; isShowTitle 0 hides the title bar. */
class AdOwnOpenWeb(val link: String = "", val isShowTitle: Int = 0, val title: String = "")
