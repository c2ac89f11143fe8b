/*
 * Parses mission layout commands from bundled resources and caches them by mission number, 1 to
 * 60.
 */
package com.zenvonia.clashofclans.village.mission;

import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.ResourceStreams;

import java.io.IOException;
import java.io.InputStream;

class MissionLoader {

   private static final Command[] missionCache = new Command[60];

   public static Command getMission(int missionNumber) {
      // Numbers outside 1 to 60 throw on the array access.
      int index = missionNumber - 1;
      Command msg = missionCache[index];
      if (msg == null) {
         msg = missionCache[index] = loadMission(missionNumber);
      }
      return msg;
   }

   private static Command loadMission(int missionNumber) {
      String resource;
      // Pads to two digits: 7 reads mission/07.mission, 12 reads mission/12.mission.
      if (missionNumber <= 9) {
         resource = "mission/0" + missionNumber + ".mission";
      } else {
         resource = "mission/" + missionNumber + ".mission";
      }

      LogFacade.debugFor(MissionLoader.class, "Loading " + resource);
      InputStream stream = null;
      try {
         stream = ResourceStreams.openResource(resource);
         return Command.parseFrom(stream);
      } catch (IOException ioe) {
         // Read or parse failures surface unchecked and nothing is cached, so the next call
         // retries.
         throw new RuntimeException(ioe);
      } finally {
         if (stream != null) {
            try {
               // Close failures are ignored so they never replace the parse result or its
               // exception.
               stream.close();
            } catch (IOException ignore) {
            }
         }
      }
   }
}
