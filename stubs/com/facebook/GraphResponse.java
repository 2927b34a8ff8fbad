// Stand-in for the Facebook SDK (not part of this project): no network; a graph request's answer.
package com.facebook;

public class GraphResponse {
}
