package com.helpshift.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support SDK's screens (FAQ, search, conversation, issue): a plain screen that
 * shows which one it is, the issue id and the config it was opened with.
 */
public class SupportScreen extends Activity
{
  static void open(Activity from, String screen, String id, Map<String, Object> config)
  {
    from.startActivity(new Intent(from, SupportScreen.class)
        .putExtra("screen", screen).putExtra("id", id).putExtra("config", new HashMap<>(config)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    StringBuilder text = new StringBuilder(intent.getStringExtra("screen"));
    if (intent.getStringExtra("id") != null) text.append(' ').append(intent.getStringExtra("id"));
    Map<?, ?> config = (Map<?, ?>) intent.getSerializableExtra("config");
    for (Map.Entry<?, ?> entry : config.entrySet())
    {
      Object value = entry.getValue();
      text.append('\n').append(entry.getKey()).append(": ")
          .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
    TextView view = new TextView(this);
    view.setText(text);
    setContentView(view);
  }
}
