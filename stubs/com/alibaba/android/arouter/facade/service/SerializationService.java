/* Stand-in for ARouter's SerializationService: the provider type the injectors look up. */
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares none of ARouter's JSON conversion methods.
 */
public interface SerializationService extends IProvider {
}
