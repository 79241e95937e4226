package com.intergral.fusionreactor.coldfusion.monitor.installer;

/**
 * Told of each server that a {@link ServerScan} finds, and of the scan's end by a null server.
 */
public interface ServerScanListener {

    void cfServerFound(CFServerInfo server);
}
