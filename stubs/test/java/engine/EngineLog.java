package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's native engine, which is not rebuilt: the shadows in this package answer
 * the app's native methods and record every call here, as "Class.method(arguments)", in one log
 * that the start and the tests read.
 */
public final class EngineLog
{
  public static final List<String> calls = new ArrayList<>();

  private EngineLog() {}

  public static synchronized void record(String className, String method, Object... arguments)
  {
    StringBuilder line = new StringBuilder(className).append('.').append(method).append('(');
    for (int i = 0; i < arguments.length; i++)
    {
      Object argument = arguments[i];
      if (i > 0) line.append(", ");
      if (argument instanceof Object[]) line.append(Arrays.deepToString((Object[]) argument));
      else if (argument instanceof byte[]) line.append("byte[").append(((byte[]) argument).length).append(']');
      else line.append(argument);
    }
    calls.add(line.append(')').toString());
  }

  public static synchronized List<String> snapshot()
  {
    return new ArrayList<>(calls);
  }

  public static synchronized void clear()
  {
    calls.clear();
  }
}
