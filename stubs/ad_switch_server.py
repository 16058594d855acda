# Stand-in for the maker's remote ad switch server, which Utils.netAd asks at every start.
# Answers every GET with the switch value ("1" = ads and the Games tile on, "0" = off), on the
# port of the app's setting ad_switch_url (src/main/res/values/strings_lib.xml).
# Usage: python3 stubs/ad_switch_server.py [value]   (value defaults to "1")
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from pathlib import Path

SETTING = Path(__file__).resolve().parent.parent / "src/main/res/values/strings_lib.xml"
PORT = int(re.search(r'name="ad_switch_url">http://[^:/]+:(\d+)', SETTING.read_text()).group(1))
VALUE = sys.argv[1] if len(sys.argv) > 1 else "1"


class Switch(BaseHTTPRequestHandler):
    def do_GET(self):
        body = VALUE.encode()
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", PORT), Switch).serve_forever()
