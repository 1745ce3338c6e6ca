// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.annotation.RequestMapping: the methods a handler accepts;
// AndServer's stand-in answers others with 405.
package com.yanzhenjie.andserver.annotation;

import com.yanzhenjie.andserver.RequestMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMapping {
    RequestMethod[] method();
}
