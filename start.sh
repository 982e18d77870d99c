#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on 127.0.0.1, then the app in Robolectric, its host
# here, and stops the stand-in when the app's run ends.
# Arguments: ids of views to tap in turn, as a user would, e.g. `bash start.sh btn_browse`.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/backend/BackendServer.java "$port" &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dbackend.url="http://127.0.0.1:$port/" -Dtaps="$*"
