// Stand-in for the language runtime: a parameter of a native function; the module passes none.
package io.ballerina.runtime.api.types;

public class Parameter {
}
