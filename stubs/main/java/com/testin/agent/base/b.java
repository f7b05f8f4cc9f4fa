// Part of the Testin crash SDK's replacement: gives the device and network facts of a record.
package com.testin.agent.base;

import com.testin.agent.TestinAgent;
import com.testin.agent.entry.d;
import com.testin.agent.entry.h;

public class b {

	private static final b INSTANCE = new b();

	public static b e() {
		return INSTANCE;
	}

	public d d() {
		return new d();
	}

	public h b() {
		return new h(TestinAgent.getContext());
	}
}
