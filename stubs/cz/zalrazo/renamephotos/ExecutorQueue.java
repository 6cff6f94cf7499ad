// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.concurrent.ExecutorService;

class ExecutorQueue {
    final ExecutorService service;
    final DefaultHandler handler;

    ExecutorQueue(ExecutorService service, DefaultHandler handler) {
        this.service = service;
        this.handler = handler;
    }
}
