#!/usr/bin/env bash
# The start: builds, starts the stand-in book server (stubs/bookserver) on a free local port, points the app at it
# (-Dbookstream.server) and starts the app under Robolectric as a phone does (src/test/.../PhoneStart.java),
# following the steps in FILE or on standard input. Each screen is printed; its PNG goes to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
steps=$(mktemp)
if [ $# -gt 0 ]; then cp "$1" "$steps"; else cat > "$steps"; fi
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=runtime
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java -cp "target/classes:$(cat target/classpath.txt)" bookserver.BookServer "$port" > target/bookserver.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q surefire:test -Dtest=PhoneStart -Dsteps="$steps" -Dbookstream.server="http://127.0.0.1:$port" \
  -Dsurefire.failIfNoSpecifiedTests=false | grep -v -e '^\[Robolectric\] WARN' -e '^\[INFO\]'
