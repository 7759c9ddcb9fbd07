// Stand-in for the AppLovin SDK's communicator message, which app code names as a type only. The
// stand-in SDK publishes no messages, so it has no members.
package com.applovin.communicator;

public class AppLovinCommunicatorMessage {
}
