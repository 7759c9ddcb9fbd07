// Stand-in for the AppLovin SDK's messaging service: b(message) delivers a communicator message to
// its subscribers. The stand-in SDK has no subscribers, so a message goes nowhere.
package com.applovin.impl.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public final class MessagingServiceImpl {
    private MessagingServiceImpl() {
    }

    public static void b(AppLovinCommunicatorMessage message) {
    }
}
