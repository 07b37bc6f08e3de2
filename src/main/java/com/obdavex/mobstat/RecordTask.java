package com.obdavex.mobstat;

/**
 * Stores one event or page bean on the dispatcher's worker thread.
 */
class RecordTask implements Runnable {

    private final StatDispatcher dispatcher;
    private final Object bean;

    RecordTask(StatDispatcher dispatcher, Object bean) {
        this.dispatcher = dispatcher;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A failed insert is logged and dropped instead of escaping into the executor.
        try {
            dispatcher.save(bean);
        } catch (RuntimeException e) {
            com.obdavex.mobstat.util.Logger.error(e.toString());
        }
    }
}
