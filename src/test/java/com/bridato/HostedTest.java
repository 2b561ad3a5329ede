package com.bridato;

import com.bridato.service.MyService;
import com.bridato.stub.StationApiServer;

import org.junit.After;
import org.junit.Before;

/**
 * Tests that play stations: the station API stand-in answers and MyService runs for the test.
 */
abstract class HostedTest {

	protected StationApiServer api;
	protected MyService service;

	@Before
	public void startHost() throws Exception {
		api = Host.stationApi(StationApiServer.DATA);
		service = Host.playbackService();
	}

	@After
	public void stopHost() {
		service.cleanEverything();
		api.stop();
	}
}
