// Stand-in for AgentWeb (com.just.agentweb, not served): thrown by JsInterfaceHolder.addJavaObject.
package com.just.agentweb;

public class JsInterfaceObjectException extends RuntimeException {
    JsInterfaceObjectException(String msg) {
        super(msg);
    }
}
