/*
 * Gson helpers that turn values and lists into JSON text and back, each call building a fresh
 * default Gson; clone copies a value by a JSON round trip.
 */
package ru.quaretia.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder

private fun <T> T.clone(clazz: Class<T>): T = fromJson(clazz, toJson())

fun <T> T.toJson(): String = GsonBuilder().create().toJson(this)
fun <T> List<T>.toJsonArray(): String = GsonBuilder().create().toJsonTree(this).toString()

fun <T> fromJson(clazz: Class<T>, json: String): T = GsonBuilder().create().fromJson(json, clazz)
/**
 * A null json yields null without calling Gson.
 */
fun <T> fromJsonArray(clazz: Class<Array<T>>, json: String?): Array<T>? = json?.let{Gson().fromJson(it, clazz)}
