package com.jalnoren.cocos2dx;

final public class R {
    private R() {
    }

    final public static class string {
        public static final int app_name = 0x7f13006b;

        private string() {
        }

    }
}
