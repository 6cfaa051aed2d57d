package com.xy.common.xysdk;

final class DataAdapters {

    /**
     * For data that needs no rewinding: hands the data back as it is.
     */
    static final class DefaultAdapter implements DataAdapter<Object> {
        private final Object data;

        DefaultAdapter(Object data) {
            this.data = data;
        }

        @Override
        public Object rewindAndGet() {
            return data;
        }

        @Override
        public void cleanup() {
        }
    }
}
