/*
 * Keeps a last-in-first-out stack of reusable objects: obtain hands back the most recently
 * released one and falls back to the optional factory when the stack is empty. PoolStats counters
 * record size, hits, misses and creations as this happens. release adds one to size and a hit in
 * obtain takes one away, so size matches the stack only while every change goes through these two
 * methods. reset replaces the counters and empties the stack together.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.pool;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Stack;

public class ObjectPool<T> implements Parcelable {

    public static final Creator<ObjectPool> CREATOR = new Creator<ObjectPool>() {
        @Override
        public ObjectPool createFromParcel(@NonNull Parcel in) {
            return new ObjectPool<>(in);
        }

        @NonNull
        @Override
        public ObjectPool[] newArray(int size) {
            return new ObjectPool[size];
        }
    };

    public ObjectFactory<T> factory;
    public Stack<T> items = new Stack<>();
    public PoolStats stats = new PoolStats();

    public ObjectPool(Parcel in) {
    }

    public ObjectPool() {
    }

    /**
     * 参数介绍：
     * 1、Stack<T> items：  对象池，缓存所有的对象。
     * 2、PoolStats stats： 对象池的状态。
     * 3、factory：         负责创建对象，只有在obtain()获取不到对象的情况下才会回调create()创建
     * @param factory 对象工厂
     */
    public ObjectPool(ObjectFactory<T> factory) {
        this.factory = factory;
    }

    public String describeStats(String message) {
        return stats.formatStats(message);
    }

    /**
     * Nothing is checked, so a null or an object already in the pool is pushed again and can be
     * handed out twice; each call adds one to size.
     */
    public void release(T obj) {
        items.push(obj);
        stats.size++;
    }

    public void reset() {
        stats = new PoolStats();
        items.clear();
    }

    /**
     * A miss is counted even without a factory, and created rises only for a non-null result:
     * three misses with a factory returning null give misses 3, created 0.
     */
    public T obtain() {
        if (!items.isEmpty()) {
            stats.hits++;
            stats.size--;
            return items.pop();
        }

        stats.misses++;

        T object = factory != null ? factory.create() : null;
        if (object != null) {
            stats.created++;
        }

        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    /**
     * Public mutable counters; only the paired updates in ObjectPool keep size in step with the
     * stack.
     */
    public static class PoolStats {
        public int size = 0;
        public int hits = 0;
        public int misses = 0;
        public int created = 0;

        @SuppressLint("DefaultLocale")
        public String formatStats(String message) {
            return String.format("%s: size %d, hits %d, misses %d, created %d",
                    message, size, hits, misses, created);
        }
    }

}
