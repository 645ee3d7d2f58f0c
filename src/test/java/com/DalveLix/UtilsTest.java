package com.DalveLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.DalveLix.Utils.Utils;
import com.lanbenex.PluginTestBase;

import org.junit.Test;

public class UtilsTest extends PluginTestBase {
	@Test
	public void reportsApplicationNameAndVersion() {
		assertEquals("Unity Plug-ins", Utils.GetApplicationName());
		assertEquals("1.0", Utils.GetApplicationVersion());
		assertEquals("1", Utils.GetApplicationVersionCode());
		assertEquals(35, Utils.GetDeviceAPILevel());
	}
}
