package com.elsarix.extension.mediaplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: plays the AIR runtime's part under Robolectric (see AirHost). It reads a calls file
 * (-Dcalls), one ActionScript ExtensionContext.call a line: the function's name, then its arguments
 * (true/false Booleans, whole numbers ints, other numbers doubles, anything else a String);
 * "wait MS" lets MS ms of device time pass, "tap" touches the player once. It prints each call with
 * its result, and each status event as it is dispatched. Every source plays for -Dduration ms.
 *
 *     mvn -q test -Dtest=HostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{

	@Test
	public void run() throws Exception
	{
		AirHost host = new AirHost(Integer.getInteger("duration", 10000));
		host.context.setStatusEventListener((code, level) -> System.out.println("  event " + code + " " + level));

		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt"))))
		{
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			System.out.println(line.trim());

			if (words[0].equals("wait"))
			{
				host.passTime(Long.parseLong(words[1]));
			}
			else if (words[0].equals("tap"))
			{
				host.tap();
			}
			else
			{
				Object[] args = new Object[words.length - 1];
				for (int i = 1; i < words.length; i++)
				{
					args[i - 1] = argument(words[i]);
				}
				System.out.println("  = " + host.call(words[0], args));
			}
		}
		host.context.dispose();
		host.extension.dispose();
	}


	private static Object argument( String word )
	{
		if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
		if (word.matches("-?\\d+")) return Integer.valueOf(word);
		try
		{
			return Double.valueOf(word);
		}
		catch (NumberFormatException e)
		{
			return word;
		}
	}

}
