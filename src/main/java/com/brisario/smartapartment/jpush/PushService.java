/*
 * An empty subclass of JPush's JCommonService that adds no behavior to the library service.
 */
package com.brisario.smartapartment.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService
{
}
